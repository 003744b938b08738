/*
 * Before each test, inserts four history rows for unit 9701 at office OF97, and deletes them after
 * the test. It then checks the two trip-duration queries of BitacorahistoryDao. Each trip has two
 * rows whose date and time mark its start and end. Trip 54 runs from 2019-12-30 08:00 to
 * 2019-12-31 08:00, and trip 55 runs from 2020-01-01 10:00 to 2020-01-02 22:00.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.sql.Time;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Bitacorahistory;

/** Trip 55 of unit 9701 runs 36 hours (1.5 days); trip 54 ended before 2020-01-01. */
public class BitacorahistoryDaoTest {

	private final BitacorahistoryDao dao = TestServers.injector().getInstance(BitacorahistoryDao.class);
	/**
	 * JUnit creates one instance per test method, so every test inserts fresh objects.
	 */
	private final Bitacorahistory[] rows = { row(54, "2019-12-30", "08:00:00"), row(54, "2019-12-31", "08:00:00"),
			row(55, "2020-01-01", "10:00:00"), row(55, "2020-01-02", "22:00:00") };

	static Bitacorahistory row(long viaje, String fecha, String hora) {
		Bitacorahistory o = new Bitacorahistory();
		o.setIdunidad(9701);
		o.setIdtipounidad(1);
		o.setIdviaje(viaje);
		o.setIdoficina("OF97");
		o.setFechamod(Date.valueOf(fecha));
		o.setHoramod(Time.valueOf(hora));
		return o;
	}

	@BeforeEach
	void create() {
		for (Bitacorahistory o : rows) {
			assertEquals(1, dao.create(o));
		}
	}

	@AfterEach
	void remove() {
		for (Bitacorahistory o : rows) {
			dao.remove(o);
		}
	}

	@Test
	void obtenerDiasProductivosViajeGivesEachTripSinceTheDate() {
		// Only trip 55 starts on or after 2020-01-01, so trip 54 is left out. Its 36 hours times
		// 60 give 2160 minutes, and 2160 divided by 1440 gives 1.5 days.
		List<Map> trips = dao.obtener_dias_productivos_viaje(9701, "2020-01-01");
		assertEquals(1, trips.size());
		// The map holds id_viaje as a Long, so the expected value must be 55L, because an Integer
		// 55 would not be equal to it.
		assertEquals(55L, trips.get(0).get("id_viaje"));
		assertEquals("OF97", trips.get(0).get("id_oficina"));
		assertEquals(1.5, (Double) trips.get(0).get("dias"), 1e-9);
		assertEquals(2160.0, (Double) trips.get(0).get("minutos"), 1e-6);
	}

	@Test
	void obtenerDiasProductivosViajeUnitarioGivesOneTrip() {
		List<Map> trips = dao.obtener_dias_productivos_viaje_unitario(9701, 54, "OF97");
		assertEquals(1, trips.size());
		// Unlike id_viaje, id_unidad compares equal to the int 9701. Trip 54 spans 24 hours, which
		// is 1440 minutes and exactly 1.0 day.
		assertEquals(9701, trips.get(0).get("id_unidad"));
		assertEquals(1.0, (Double) trips.get(0).get("dias"), 1e-9);
		assertEquals(1440.0, (Double) trips.get(0).get("minutos"), 1e-9);
	}
}
