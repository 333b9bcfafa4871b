/*
 * Standalone test window that sets up a fresh Model with alternative "A", adds a child "C" under
 * the root of tree 0, and shows a ProbabilityFunctionPanel editing that child's rate.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.ui.ProbabilityFunctionPanel;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFrame;

public class testProbFunc extends JFrame{
  private ProbabilityFunctionPanel pp;
  public testProbFunc() {
    super("A probability value");
    // Initialised before any panel is built.
    LangManager.init(0);
    Model model = Model.getInstance(true);
    model.createAlternative("A");
    // The alternative is created before the criterion, and tree 0 must already exist for
    // getTree(0) to succeed.
    pp = new ProbabilityFunctionPanel(model.getTree(0).getRoot().createChild("C").getRate(), 0);
    initComponents();
  }

  /**
   * Closing disposes only this frame, and pack sizes it to the panel's preferred size.
   */
  private void initComponents(){setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      setMinimumSize(new Dimension(10, 10));
      getContentPane().add(pp, BorderLayout.CENTER);
      pack();
  }
      public static void main(String args[]){
        EventQueue.invokeLater(new Runnable() {

      // The frame is built and shown on the event dispatch thread, as Swing requires.
      public void run() {
        new testProbFunc().setVisible(true);
      }
    });
}
}
