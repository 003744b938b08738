/*
 * Checks ultimo_viaje, which reports a unit's trip together with the office the unit now sits at
 * and that office's master branch. The office rows go through a DAO bound to TestServers.THIRD
 * with its own PersistenciaLocal rather than the injected one. They are written before the trip
 * and removed after it.
 */
package syveto.dao.talones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import syveto.core.PersistenciaLocal;
import syveto.TestServers;
import syveto.dao.personal.OficinasDao;
import syveto.model.personal.Oficinas;
import syveto.model.talones.Viajes;

public class ViajesDaoTest {

	private final ViajesDao dao = TestServers.injector().getInstance(ViajesDao.class);
	/** Server23 keeps its own copy of personal.oficinas, which ultimo_viaje reads. */
	private final OficinasDao oficinas = new OficinasDao(new PersistenciaLocal(), TestServers.THIRD);

	/**
	 * Builds an office row with only plaza and agenciade set; agenciade points to the master
	 * branch.
	 */
	static Oficinas oficina(String id, String plaza, String agenciade) {
		Oficinas o = new Oficinas(id);
		o.setPlaza(plaza);
		o.setAgenciade(agenciade);
		return o;
	}

	/** The trip's status, its current office (the destination once it left) and that office's master branch. */
	@Test
	void ultimo_viajeGivesTheTripWithItsCurrentOfficeAndMasterBranch() {
		Oficinas actual = oficina("9961", "PLAZA ACTUAL", "9962");
		// The master branch points to itself, so the chain ends at 9962.
		Oficinas maestra = oficina("9962", "PLAZA MAESTRA", "9962");
		Viajes v = new Viajes(990601L, "9960");
		v.setIdunidad(990602);
		v.setEstatus(2);
		v.setIdoficinaorigen("9960");
		v.setIdoficinadestino("9961");
		// 1_600_000_000_000 ms falls on 2020-09-13 UTC; the check compares only the prefix
		// 2020-09-1, so the zone the date is printed in does not matter.
		v.setFechamod(new java.util.Date(1_600_000_000_000L));
		oficinas.create(actual);
		oficinas.create(maestra);
		dao.create(v);
		try {
			// Looks up by the trip's unit 990602, office 9960 and trip id 990601.
			List<Map> rows = dao.ultimo_viaje(990602, "9960", 990601);
			assertEquals(1, rows.size());
			Map m = rows.get(0);
			assertEquals(990601, m.get("id_viaje"));
			assertEquals(2, m.get("id_estatus_viaje"));
			assertEquals("VIAJE", m.get("estatus_actual"));
			// Office ids are set as strings here, but the query returns them as integers.
			assertEquals(9961, m.get("id_oficina_actual"));
			assertEquals("PLAZA ACTUAL", m.get("oficina_actual"));
			assertEquals(9962, m.get("id_sucursal_maestra"));
			assertEquals("PLAZA MAESTRA", m.get("plaza_maestra"));
			assertTrue(String.valueOf(m.get("fecha_ultimo_viaje")).startsWith("2020-09-1"));
			assertTrue(dao.ultimo_viaje(990603, "9960", 990601).isEmpty(), "another unit");
		} finally {
			dao.remove(v);
			oficinas.remove(actual);
			oficinas.remove(maestra);
		}
	}
}
