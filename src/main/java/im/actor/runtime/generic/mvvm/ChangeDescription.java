package im.actor.runtime.generic.mvvm;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a list change. Indexes count in the list as it is after the steps before this one:
 * ADD puts items at index, REMOVE takes length items from index, UPDATE replaces length items at
 * index, MOVE takes the item at index to destIndex (and the item may have changed too).
 */
public class ChangeDescription<T> {

    public enum OperationType {
        ADD, REMOVE, UPDATE, MOVE
    }

    public static <T> ChangeDescription<T> add(int index, T item) {
        return new ChangeDescription<>(OperationType.ADD, index, index, single(item));
    }

    public static <T> ChangeDescription<T> remove(int index, List<T> items) {
        return new ChangeDescription<>(OperationType.REMOVE, index, index, new ArrayList<>(items));
    }

    public static <T> ChangeDescription<T> update(int index, T item) {
        return new ChangeDescription<>(OperationType.UPDATE, index, index, single(item));
    }

    public static <T> ChangeDescription<T> move(int index, int destIndex, T item) {
        return new ChangeDescription<>(OperationType.MOVE, index, destIndex, single(item));
    }

    private static <T> List<T> single(T item) {
        ArrayList<T> items = new ArrayList<>(1);
        items.add(item);
        return items;
    }

    private final OperationType operationType;
    private final int index;
    private final int destIndex;
    private final List<T> items;

    private ChangeDescription(OperationType operationType, int index, int destIndex, List<T> items) {
        this.operationType = operationType;
        this.index = index;
        this.destIndex = destIndex;
        this.items = items;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public int getIndex() {
        return index;
    }

    public int getDestIndex() {
        return destIndex;
    }

    public int getLength() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }
}
