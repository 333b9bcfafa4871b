package com.talvalor.dsdss.dsm.facade;

import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMModelStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Decision Support Model
 * Обертка над моделью библиотеки dsmlib2 (DSMModel) для системы поддержки принятия решений.
 *
 */
public class Model
{
  /**
   * While true, every StateServer.getState call prints the whole state tree to standard output.
   */
  public static final boolean DEBUG = true;

  /**
   * Plugin list used by load when the model file is missing, so a failed load leaves a fresh MAVT
   * model.
   */
  public static final String[] BASE_INIT = 
  {
    "dsmPlugin_mMAVT"
  };

  /**
   * Модель содержащаяся внутри системы
   */
  private DSMModel model;
  /**
   * Состояния критериев, развернутые в виде структур Hashtable. Для каждого критерия задаем имя состояния и его содержание .
   */
  private Hashtable<String, Hashtable<String,Object>> cstates = new Hashtable<String, Hashtable<String,Object>>();

  public Model()
  {
  }

  /**
   * Инициализация системы. Создается DSMModel с корневым критерием TASK, и по списку плагинов
   * выбирается метод МППР (первый найденный по порядку проверки).
   */
  public void init(String[] plugins)
  {
    System.out.println("Model.init");
    // Replaces any previous model; criterion states in cstates are kept.
    model = new DSMModel("TASK", null);
    if (plugins != null)
      {
        Vector plgs = new Vector();
        for (int i = 0; i < plugins.length; i++)
          {
            plgs.add(plugins[i]);
          }
        // Checks run in this fixed order, so with several plugins present the first match wins,
        // e.g. MAVT and AHP together give method 1.
        if (plgs.contains("dsmPlugin_mMAVT"))
          {
            setMethod(1);
            // Each early return skips setWType(4) and initParams below; parameters are then filled
            // lazily by getParam or getState.
            return;
          }
        if (plgs.contains("dsmPlugin_mTopsis"))
          {
            setMethod(2);
            return;
          }
        if (plgs.contains("dsmPlugin_mAHP"))
          {
            setMethod(4);
            // AHP: попарное сравнение весов
            model.getRoot().setWType(3);
            return;
          }
        if (plgs.contains("dsmPlugin_mPROMETHEE"))
          {
            setMethod(3);
            return;
          }
        if (plgs.contains("dsmPlugin_mMAUT"))
          {
            setMethod(5);
            return;
          }
        if (plgs.contains("dsmPlugin_mProMAA"))
          {
            setMethod(6);
            return;
          }
        if (plgs.contains("dsmPlugin_mFuzzyMAVT"))
          {
            setMethod(8);
            return;
          }
        if (plgs.contains("dsmPlugin_mFMAA"))
          {
            setMethod(7);
            return;
          }
        if (plgs.contains("dsmPlugin_mFlowSort"))
          {
            setMethod(9);
            return;
          }
      }
    else //без списка плагинов используется метод MAVT
      {
        setMethod(1);
      }
    // Also reached when the list is non-null but matches no plugin; no method is set in that case.
    model.getRoot().setWType(4);
    initParams();
  }

  /**
   * Задаем параметры модели. Параметры - это некоторые дополнительные указания для методов
   */
  public void initParams()
  {
    model.addParam("alpha", new Double(0.025));
    model.addParam("accuracy", new Integer(3));
    model.addParam("best_n", new Integer(10));
  }

  /**
   * Возвращаем значение параметра по имени параметра.
   * Если параметр не найден, параметры инициализируются заново (initParams) и поиск повторяется.
   */
  public Object getParam(String name)
  {
    Object rez = model.getParam(name);
    if (rez == null)
      {
        // A name that is still missing after re-initialisation still returns null.
        initParams();
        rez = model.getParam(name);
      }
    return rez;
  }

  /**
   * Зачистка текущей модели.
   */
  public void clear()
  {
    model.cleanModel();
  }

  /**
   * Получаем номер выбранного метода для модели.<br>
   *
   * @return номер выбранного метода МППР.
   */
  public int getMethod()
  {
    return model.getSelMethType();
  }

  public void addCritState(String name, Hashtable<String,Object> state)
  {
    // Hashtable rejects null names and states with NullPointerException; a repeated name replaces
    // the earlier state.
    cstates.put(name, state);
  }

  public Hashtable<String,Object> getCritState(String name)
  {
    return cstates.get(name);
  }

  /**
   * Обнуляем состояния критериев.
   */
  public void clearCritStates()
  {
    cstates.clear();
  }

  /**
   * Установка метода МППР для модели. Для всех критериев заново задается тип оценки.
   * @param method метод МППР.
   */
  public void setMethod(int method)
  {
    System.out.println("Model.setMethod: "+method);
    model.setMethod(method);
    Iterator<DSMCriterion> it = model.getRoot().getAllCriteria().iterator();
    while (it.hasNext())
      {
        DSMCriterion crit = it.next();
        // Runs after model.setMethod, so each criterion's rate type is recomputed with the new
        // method already in place.
        int rate = Helper.getRateType(this.model, crit);
        HelperCrit.setRateParameter(this.model, crit, "type", rate, 0.0);
      }
  }

  public DSMModel getDSMModel()
  {
    return model;
  }

  /**
   * Упаковываем состояние модели в сообщение (message) под ключом "state".
   */
  public void packState(HashMap<String, Object> msg)
  {
    msg.put("state", StateServer.getState(this));
  }

  /**
   * Сохранение модели в файл
   * @param filename путь к файлу в файловой системе
   * @return false, если файл не удалось открыть для записи или записать
   */
  public boolean save(String filename)
  {
    try
      {
        // FileOutputStream truncates an existing file before the model is written.
        OutputStream out = new FileOutputStream(filename);
        try
          {
            DSMModelStream.saveModel(model, out);
          }
        finally
          {
            out.close();
          }
        return true;
      }
    catch (FileNotFoundException ex)
      {
        return false;
      }
    catch (IOException ex)
      {
        return false;
      }
  }

  /**
   * Загружаем модель из файла. Если файл не найден, модель инициализируется по BASE_INIT.
   * @param filename - путь к файлу в файловой системе
   * @return false, если файл не найден
   */
  public boolean load(String filename)
  {
    try
      {
        InputStream input = new FileInputStream(filename);
        // On success the loaded model replaces the current one; criterion states stay untouched.
        try
          {
            model = DSMModelStream.restoreModel(input);
          }
        finally
          {
            try
              {
                input.close();
              }
            catch (IOException ignored)
              {
              }
          }
        return true;
      }
    catch (FileNotFoundException ex)
      {
        // Only a missing file lands here; the model is reset to the MAVT default before returning
        // false.
        init(BASE_INIT);
        return false;
      }
  }
}
