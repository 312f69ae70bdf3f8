/*
 * Test helpers that act on SWT widgets by sending events straight to their listeners instead of
 * through the operating system. Lookups walk the widget tree recursively, and actions raise the
 * Selection or other events that a real click would. Two helpers work with the UI thread's event
 * loop: whenOpen queues work for a modal shell that opens later, and waitFor pumps events until a
 * condition holds.
 */
package jp.selralor.plugin.proptranslator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;

/** Finds and drives the widgets of the dialogs under test, as a user's clicks would. */
public class Ui {

	/**
	 * Only visible matches are kept, but the search still goes into every Composite, so results
	 * come in tree order with each parent ahead of its descendants.
	 */
	public static <T extends Control> List<T> all(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && child.isVisible()) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(all((Composite) child, type));
			}
		}
		return found;
	}

	public static Button button(Composite parent, Object textOrId) {
		for (Button button : all(parent, Button.class)) {
			// The label text or the button's data can match. JFace dialog buttons carry their
			// Integer id as data, so one argument works for both labels and ids such as
			// IDialogConstants.OK_ID.
			if (textOrId.equals(button.getText()) || textOrId.equals(button.getData())) {
				return button;
			}
		}
		throw new AssertionError("no button " + textOrId);
	}

	public static void send(Widget widget, int type, Event event) {
		widget.notifyListeners(type, event);
	}

	public static void click(Composite parent, Object textOrId) {
		Button button = button(parent, textOrId);
		// A disabled button would still run its listeners if notified directly, so this check
		// limits the test to clicks a user could make.
		if (!button.isEnabled()) {
			throw new AssertionError("disabled: " + textOrId);
		}
		send(button, SWT.Selection, new Event());
	}

	public static void select(Table table, int row) {
		table.setSelection(row);
		// setSelection alone raises no event, so the Selection event is sent by hand with its item
		// set.
		Event event = new Event();
		event.item = table.getItem(row);
		send(table, SWT.Selection, event);
	}

	public static void check(Table table, int row, boolean checked) {
		TableItem item = table.getItem(row);
		item.setChecked(checked);
		Event event = new Event();
		// The CHECK detail marks the event as a check-box toggle rather than a plain row
		// selection.
		event.detail = SWT.CHECK;
		event.item = item;
		send(table, SWT.Selection, event);
	}

	/** Each row as "checked column1 column2". */
	public static List<String> rows(Table table) {
		List<String> rows = new ArrayList<String>();
		for (TableItem item : table.getItems()) {
			// Column 0 is skipped, giving rows such as "true /p/a.properties a_en.properties".
			rows.add(item.getChecked() + " " + item.getText(1) + " " + item.getText(2));
		}
		return rows;
	}

	public static void ok(Composite parent) {
		click(parent, IDialogConstants.OK_ID);
	}

	/** Runs the action on the shell whose title matches this pattern once it is open, such as a modal dialog. */
	public static void whenOpen(final String title, final Consumer<Shell> action) {
		final Display display = Display.getDefault();
		// The runnable queues itself again until a visible shell's title matches the regex, so a
		// pattern like "エラー|PropTranslation" waits for either shell. A title that never appears
		// keeps it polling for good.
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.isVisible() && shell.getText().matches(title)) {
						action.accept(shell);
						return;
					}
				}
				display.asyncExec(this);
			}
		});
	}

	public static void waitFor(java.util.function.BooleanSupplier done) {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + 30000;
		// readAndDispatch returns false when no event is waiting, and the short sleep then keeps
		// the loop from spinning; the test fails after 30 seconds.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}
}
