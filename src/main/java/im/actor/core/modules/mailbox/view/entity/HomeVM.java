package im.actor.core.modules.mailbox.view.entity;

import im.actor.runtime.Storage;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.storage.ListEngine;

/**
 * The mailbox's folders, each a list of the group's mails: received (sent to the user by others),
 * sent, drafts, and those the user archived (no other folder shows them).
 */
public class HomeVM {

    private final BindedDisplayList<MailVM> receivedMails;
    private final BindedDisplayList<MailVM> sentMails;
    private final BindedDisplayList<MailVM> draftMails;
    private final BindedDisplayList<MailVM> archiveMails;

    public HomeVM(ListEngine<MailVM> engine) {
        receivedMails = Storage.createDisplayList(engine, false, MailFilter.RECEIVED, null);
        sentMails = Storage.createDisplayList(engine, false, MailFilter.SENT, null);
        draftMails = Storage.createDisplayList(engine, false, MailFilter.DRAFT, null);
        archiveMails = Storage.createDisplayList(engine, false, MailFilter.ARCHIVE, null);
    }

    public BindedDisplayList<MailVM> getReceivedMails() {
        return receivedMails;
    }

    public BindedDisplayList<MailVM> getSentMails() {
        return sentMails;
    }

    public BindedDisplayList<MailVM> getDraftMails() {
        return draftMails;
    }

    public BindedDisplayList<MailVM> getArchiveMails() {
        return archiveMails;
    }

    public void dispose() {
        receivedMails.dispose();
        sentMails.dispose();
        draftMails.dispose();
        archiveMails.dispose();
    }
}
