/*
 * Checks that Ciudades loads its state by idestado; the state row is written through EstadosDao
 * for the check and removed after it.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import syveto.dao.camiones.EstadosDao;

public class CiudadesTest {

	@Test
	void getObjEstadoLoadsTheState() {
		Estados e = new Estados("E99");
		e.setNombre("ESTADO 99");
		Ciudades c = new Ciudades();
		c.setIdestado("E99");
		Rows.with(EstadosDao.class, e, () -> assertEquals("ESTADO 99", c.getObjEstado().getNombre()));
	}
}
