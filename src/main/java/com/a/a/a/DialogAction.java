package com.a.a.a;

/**
 * Button shown under a tutorial message; text is the label TutorialOverlay puts on its continue
 * button (NONE hides the button).
 */
public enum DialogAction {
   NONE(""),
   /**
    * Labels are read once, when the enum is first loaded, so a later change of language does not
    * update them.
    */
   NEXT(Messages.getMessage("WinHLMessage.7")),
   CLOSE(Messages.getMessage("WinMapMessage.2"));

   public final String text;

   private DialogAction(String text) {
      this.text = text;
   }
}
