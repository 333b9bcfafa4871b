/*
 * Shows one folder as a clickable title strip above a scroll pane holding a FolderTable for the
 * folder's model. Clicking the strip hides or shows the table panel and swaps the icon. The
 * constructor loads the icons first because the strip uses them, then builds the strip and the
 * table panel in that order.
 */
package com.talvalor.dsm.ui.et;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class FolderPanel
    extends JPanel {

  protected FolderModel model = null; // Модель папки
  protected FolderTable table; // Таблица папки
  protected JPanel tablePanel;
  protected JLabel imageLabel;
  protected ImageIcon iiHide; // Иконка для папки показать/свернуть
  protected ImageIcon iiShow;

  public FolderPanel(FolderModel dataModel) {
    super();
    // A null model leaves the panel empty, and getTable then returns null.
    if (dataModel != null) {
      model = dataModel;
      loadImageIcons();
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); // вертикальное заполнение
      JPanel labelPanel = constructLabelPanel(); // панель папки
      add(labelPanel);
      // This local hides the field; constructTablePanel itself stores the panel in the field that
      // showhide uses.
      JPanel tablePanel = constructTablePanel();
      add(tablePanel);
      revalidate();
    }
  }

  // Возвращает модель
  public FolderModel getModel() {
    return model;
  }

  // Возвращает таблицу
  public FolderTable getTable() {
    return table;
  }

  //Загрузка иконок открытия и закрытия
  private void loadImageIcons() {
    // Resources are looked up relative to this class's package, in its img folder.
    iiHide = new ImageIcon(FolderPanel.class.getResource("img/ext_table_hide.png"));
    iiShow = new ImageIcon(FolderPanel.class.getResource("img/ext_table_show.png"));
  }

  // Конструирование панели папки
  private JPanel constructLabelPanel() {
    JPanel labelPanel = new JPanel();
    labelPanel.setLayout(new BorderLayout());
    labelPanel.setBorder(new LineBorder(new Color(180, 180, 200)));
    labelPanel.setBackground(new Color(220, 220, 240));
    // Under the vertical BoxLayout the strip stretches to any width but stays 25 pixels high.
    labelPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, 25));
    labelPanel.setMinimumSize(new Dimension(22, 25));
    labelPanel.setPreferredSize(new Dimension(100, 25));
    JLabel label = new JLabel(model.getTitle()); // Заголовок панели
    labelPanel.add(label, BorderLayout.CENTER);
    imageLabel = new JLabel();
    // iiHide is shown while the table is visible, iiShow while it is hidden.
    imageLabel.setIcon(iiHide);
    imageLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
    labelPanel.add(imageLabel, BorderLayout.EAST);
    labelPanel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        showhide();
      }
    });
    labelPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
    return labelPanel;
  }

  /// Конструирование таблицы
  protected JPanel constructTablePanel() {
    JPanel tablePanel = new JPanel();
    tablePanel.setLayout(new BorderLayout());
    JScrollPane tableScrollPane = new JScrollPane();
    FolderTable table = new FolderTable(model);
    this.table = table;
    tableScrollPane.setViewportView(table);
    int rowHeight = table.getRowHeight();
    int spacing = table.getIntercellSpacing().height;
    // Height is fixed from the row count at construction, e.g. 16-pixel rows and 5 rows give 83
    // pixels; rows added later do not resize the panel.
    int height = rowHeight * model.getRowCount() + 3;
    tablePanel.setMaximumSize(new Dimension(Short.MAX_VALUE, height));
    tablePanel.setMinimumSize(new Dimension(22, height));
    tablePanel.setPreferredSize(new Dimension(100, height));
    tablePanel.add(tableScrollPane, BorderLayout.CENTER);
    this.tablePanel = tablePanel;
    return tablePanel;
  }

  // показать/скрыть таблицу внутри папки
  private void showhide() {
    if (tablePanel.isVisible()) {
      tablePanel.setVisible(false);
      imageLabel.setIcon(iiShow);
    }
    else {
      tablePanel.setVisible(true);
      imageLabel.setIcon(iiHide);
    }
    // Revalidating makes the enclosing layout recompute with the table panel shown or hidden.
    revalidate();
  }

}
