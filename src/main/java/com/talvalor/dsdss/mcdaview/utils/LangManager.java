/*
 * Loads the localized resource bundle for a language id and serves its strings to the rest of the
 * UI. init must run before getString, which returns null until then. init also sets the
 * JOptionPane button captions from the same bundle.
 */
package com.talvalor.dsdss.mcdaview.utils;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.UIManager;

public class LangManager
{
  public final static int LANG_ENG = 0;
  public final static int LANG_RUS = 1;

  private static ResourceBundle res = null;


  /**
   * Any id other than LANG_RUS falls back to English.
   */
  public static void init(int langId){
    Locale loc = null;

    switch (langId) {
      case LANG_RUS:
        loc = new Locale("ru");
        break;
      default:
        loc = new Locale("en");
        break;
    }

    res = ResourceBundle.getBundle("com.talvalor.dsdss.mcdaview.utils.talvalor", loc);

    initUIManager();
  }

  public static String getString(String key){
    // ResourceBundle.getString throws MissingResourceException for an unknown key.
    if (res != null) return res.getString(key);
    return null;
  }

  /**
   * This is called after res is set so the keys resolve. It affects option panes created after
   * init.
   */
  private static void initUIManager(){
    UIManager.put("OptionPane.yesButtonText", getString("core_button_yes"));
    UIManager.put("OptionPane.noButtonText", getString("core_button_no"));
    UIManager.put("OptionPane.okButtonText", getString("core_button_ok"));
    UIManager.put("OptionPane.cancelButtonText", getString("core_button_cancel"));    
  }

}
