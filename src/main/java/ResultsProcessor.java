/*
 * Declares the callbacks a main window offers its dialogs. The process methods take what a dialog
 * collected, such as a command, text, note id or position, and the close methods take no
 * arguments. processResult takes a dialog and a command string, which the notation dialogs send as
 * KILL.
 */
import java.awt.Color;
import java.awt.Dialog;
import java.awt.List;

interface  ResultsProcessor {

    public void    processImportDialog(String s, Dialog dialog);
    public void    processSearchDialog(String cmd, String info);
    public void    processEdocDialog(Dialog dialog, String cmd);
    public void    processSaveDialog(String command);
    public void    processDefaultMenuDialog(Dialog dialog, String command, String keyword, Color winColor);

    public void    processBookmarkDialog(Dialog dialog, String cmd);
    public void    updateBookmarkList(List list);
    public void    processNotationDialog(Dialog dialog, String info, int noteId);
    public void    processImageWindow(int x, int y, int markupID, String info);

    public void    processResult(Dialog dialog, String cmd);

    public void    closeImportDialog();
    public void    closeBookmarkDialog();
    public void    closeSearchDialog();
    public void    closeEdocDialog();
    public void    closeSaveDialog();
    public void    closeHelpViewDialog();
}
