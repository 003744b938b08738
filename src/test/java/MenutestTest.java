/*
 * Runs Menutest.main against the live database after inserting two known rows through MenuitemDao,
 * and captures everything it prints. A finally block restores standard output and removes the
 * rows, and the printed lines are then checked for both titles and against the table's row count.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.menuitem.MenuitemDao;
import syveto.model.menuitem.Menuitem;

/** Job 2: Menutest prints "Menu: <title>" for every row of testcastores.menuitem. */
public class MenutestTest {

	@Test
	void printsTheTitleOfEveryMenuItem() throws Exception {
		MenuitemDao dao = TestServers.injector().getInstance(MenuitemDao.class);
		List<Menuitem> added = new ArrayList<>();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		int rows;
		try {
			for (String titulo : new String[] { "Inicio de prueba", "Noticias de prueba" }) {
				Menuitem m = new Menuitem();
				m.setTitulo(titulo);
				// create returns a long, and the id set on the model lets remove find the row
				// later.
				m.setIdmenuitem((int) dao.create(m));
				assertTrue(m.getIdmenuitem() > 0, "create " + titulo);
				added.add(m);
			}
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			Menutest.main(new String[0]);
			// Counted before cleanup, so the count matches the rows main saw.
			rows = dao.getCount();
		} finally {
			System.setOut(out);
			for (Menuitem m : added) {
				dao.remove(m);
			}
		}
		List<String> lines = Arrays.asList(printed.toString(StandardCharsets.UTF_8).split("\\R"));
		assertTrue(lines.contains("Menu: Inicio de prueba"), lines.toString());
		assertTrue(lines.contains("Menu: Noticias de prueba"), lines.toString());
		assertEquals(rows, lines.stream().filter(l -> l.startsWith("Menu: ")).count());
	}
}
