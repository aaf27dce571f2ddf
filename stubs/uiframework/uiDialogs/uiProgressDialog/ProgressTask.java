// Stand-in for the platform UI framework's progress task: the work a UIProgressDialog runs.
package uiframework.uiDialogs.uiProgressDialog;

public interface ProgressTask {

    void run(UIProgressDialog progressDialog);
}
