/*
 * Checks that Catalogo_capacidades loads its person by idpersonal, against a row that Rows writes
 * with the name PERSONA 99102 and then removes.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class Catalogo_capacidadesTest {

	@Test
	void getObjPersonalLoadsThePersonByIdpersonal() {
		Catalogo_capacidades o = new Catalogo_capacidades();
		o.setIdpersonal(99102);
		Rows.withPersonal(99102, () -> assertEquals("PERSONA 99102", o.getObjPersonal().getNombre()));
	}
}
