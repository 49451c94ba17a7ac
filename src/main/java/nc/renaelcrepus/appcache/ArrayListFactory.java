package nc.renaelcrepus.appcache;

import java.util.ArrayList;

public class ArrayListFactory implements ObjectPool.Factory {

    @Override
    public Object create() {
        return new ArrayList<>();
    }

}
