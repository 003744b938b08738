/*
 * Checks that Catalogo_capacidadeshistorico loads its person by idpersonal from a row that Rows
 * writes for the check and removes afterwards.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class Catalogo_capacidadeshistoricoTest {

	@Test
	void getObjPersonalLoadsThePersonByIdpersonal() {
		Catalogo_capacidadeshistorico o = new Catalogo_capacidadeshistorico();
		o.setIdpersonal(99102);
		Rows.withPersonal(99102, () -> assertEquals("PERSONA 99102", o.getObjPersonal().getNombre()));
	}
}
