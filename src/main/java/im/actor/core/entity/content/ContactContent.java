/*
 * Keeps the name, phones and e-mails of an api contact message. toApiMessage builds a new api
 * contact message from those same three values.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiContactMessage;
import im.actor.core.api.ApiMessage;

import java.util.List;

/**
 * A shared contact card: a name with its phones and emails.
 */
public class ContactContent extends AbsContent {

    private final String name;
    private final List<String> phones;
    private final List<String> emails;

    /**
     * Package-private, so AbsContent.fromMessage creates it from an ApiContactMessage.
     */
    ContactContent(ApiContactMessage message) {
        this.name = message.getName();
        this.phones = message.getPhones();
        this.emails = message.getEmails();
    }

    public String getName() {
        return name;
    }

    @Override
    public ApiMessage toApiMessage() {
        return new ApiContactMessage(name, phones, emails);
    }
}
