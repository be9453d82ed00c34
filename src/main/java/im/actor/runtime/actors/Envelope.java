package im.actor.runtime.actors;

import im.actor.runtime.promise.PromiseResolver;

/**
 * One entry of a mailbox: a message (with its sender, and the resolver when it is asked), or a
 * promise callback to run on the actor's thread.
 */
class Envelope {

    final Object message;
    final ActorRef sender;
    final PromiseResolver<Object> resolver;
    final Runnable callback;

    Envelope(Object message, ActorRef sender, PromiseResolver<Object> resolver, Runnable callback) {
        this.message = message;
        this.sender = sender;
        this.resolver = resolver;
        this.callback = callback;
    }
}
