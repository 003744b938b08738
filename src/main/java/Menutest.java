/*
 * Prints the title of each menu item returned by findAll, using local persistence and the given
 * connection string.
 */
import syveto.core.PersistenciaLocal;
import syveto.dao.menuitem.MenuitemDao;
import syveto.model.menuitem.Menuitem;

public class Menutest {


    public static void main(String[] args){
        MenuitemDao midao = new MenuitemDao( new PersistenciaLocal(), "127.0.0.1&root&null");
        for(Menuitem m: midao.findAll()){
            System.out.println("Menu: "+m.getTitulo());
        }

    }

}
