/*
 * Checks that a Camiones loads its driver by the operador key and caches it: later calls return
 * the loaded object until a reload is asked for.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.camiones.OperadoresDao;

public class CamionesTest {

	@Test
	void getObjOperadoresLoadsTheDriverOfTheTruck() {
		Operadores op = new Operadores(9901);
		op.setNombre("OPERADOR 9901");
		Camiones c = new Camiones(9901);
		c.setOperador(9901);
		Rows.with(OperadoresDao.class, op, () -> assertEquals("OPERADOR 9901", c.getObjOperadores().getNombre()));
	}

	@Test
	void getObjOperadoresKeepsTheLoadedDriverUntilAskedToReload() {
		OperadoresDao dao = TestServers.injector().getInstance(OperadoresDao.class);
		Operadores op = new Operadores(9902);
		op.setNombre("OPERADOR 9902");
		Camiones c = new Camiones(9902);
		c.setOperador(9902);
		Rows.with(OperadoresDao.class, op, () -> {
			assertEquals("OPERADOR 9902", c.getObjOperadores().getNombre());
			op.setNombre("OTRO 9902");
			// The edit changes the stored row but not the cached object, so the plain call still
			// shows the old name and only getObjOperadores(true) reads the new one.
			assertEquals(1, dao.edit(op));
			assertEquals("OPERADOR 9902", c.getObjOperadores().getNombre());
			assertEquals("OTRO 9902", c.getObjOperadores(true).getNombre());
		});
	}
}
