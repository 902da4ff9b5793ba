/*
 * A named action: CmdButton shows its name, takes its enabled state from isEnabled and calls
 * execute on each click.
 */
package melvotra.gui;

public abstract class AbstractCommand {
  public final String name;
  public final String description;

  public AbstractCommand(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public abstract boolean isEnabled();

  public abstract void execute();
}
