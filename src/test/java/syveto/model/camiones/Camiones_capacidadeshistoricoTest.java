/*
 * Checks that Camiones_capacidadeshistorico resolves its capacity, office and person by the keys
 * set on it, against rows that Rows writes and then removes.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class Camiones_capacidadeshistoricoTest {

	@Test
	void getObjCatalogo_capacidadesLoadsTheCapacity() {
		Catalogo_capacidades cat = new Catalogo_capacidades();
		cat.setNombre("CAPACIDAD 99");
		Camiones_capacidadeshistorico o = new Camiones_capacidadeshistorico();
		Rows.withCapacidad(cat, () -> {
			// The generated capacity key exists only after withCapacidad has written the row, so
			// it is copied here inside the check.
			o.setIdcapacidad(cat.getIdcapacidad());
			assertEquals("CAPACIDAD 99", o.getObjCatalogo_capacidades().getNombre());
		});
	}

	@Test
	void getObjOficinasLoadsTheOffice() {
		Camiones_capacidadeshistorico o = new Camiones_capacidadeshistorico();
		o.setIdoficina("O991");
		Rows.withOficina("O991", () -> assertEquals("PLAZA O991", o.getObjOficinas().getPlaza()));
	}

	@Test
	void getObjPersonalLoadsThePersonByIdpersonal() {
		Camiones_capacidadeshistorico o = new Camiones_capacidadeshistorico();
		o.setIdpersonal(99101);
		// withPersonal names the person "PERSONA " followed by the id.
		Rows.withPersonal(99101, () -> assertEquals("PERSONA 99101", o.getObjPersonal().getNombre()));
	}
}
