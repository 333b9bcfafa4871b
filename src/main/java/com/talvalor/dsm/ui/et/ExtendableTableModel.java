package com.talvalor.dsm.ui.et;

import java.util.Observable;
import java.util.Vector;

/**
 * Ordered list of folders. Every add or remove notifies observers so that views rebuild.
 */
public class ExtendableTableModel
extends Observable {
  
  private Vector<FolderModel> folders = new Vector<FolderModel>(); // Вектор папок
    
    public ExtendableTableModel() {
        super();
    }
    

    protected void modelChanged() {
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }
  
    /// Добавляет вновь созданную папку
    public void addFolder(FolderModel fm) {
        folders.add(fm);
        modelChanged();
    }
    
    /// Создает новую папку и добавляет ее в модель
    // id - ид
    // obj - объект данных
    // title - подпись, выводимая на экран
    public FolderModel addFolder(String id, Object obj, String title) {
        FolderModel f = new FolderModel(id, title, obj);
        folders.add(f);
        modelChanged();
        return f;
    }
    
    public void removeFolder(FolderModel f) {
        // Observers are notified even when the folder was not in the list.
        folders.remove(f);
        modelChanged();
    }
    
    /// Возвращает папку по индексу
    public FolderModel getFolder(int i) {
        return folders.get(i);
    }

    /// Возвращает количество папок в модели
    public int folderCount() {
        return folders.size();
    }
}
