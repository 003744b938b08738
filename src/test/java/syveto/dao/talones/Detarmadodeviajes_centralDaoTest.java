/*
 * Builds a small published circuit across several DAOs before each test and checks the freight
 * reports of Detarmadodeviajes_centralDao against it. write removes any leftover row, creates the
 * new one and queues its removal, and removeRows runs those removals newest first after each test.
 * The route, its day, the trip catalogue, the technical sheet and the talon go through injector
 * DAOs. The offices, and in one test the cities, go through DAOs built on TestServers.THIRD. Each
 * report is a list of maps keyed by column name.
 */
package syveto.dao.talones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import syveto.core.PersistenciaLocal;
import syveto.TestServers;
import syveto.core.GenericDao;
import syveto.dao.camiones.CiudadesDao;
import syveto.dao.personal.OficinasDao;
import syveto.dao.rutaslogisticas.RequerimientosDao;
import syveto.model.camiones.Ciudades;
import syveto.model.personal.Oficinas;
import syveto.model.rutaslogisticas.Requerimientos;
import syveto.model.talones.Catalogo_viajes;
import syveto.model.talones.Cuerpo_ruta_circuito;
import syveto.model.talones.Detarmadodeviajes_central;
import syveto.model.talones.Fichatecnica;
import syveto.model.talones.Ruta;

/**
 * The freight of the circuits: a published circuit 990701 from office 9971 (city 990704) to
 * office 9972 (city 990703) on day 3, with one talon in the warehouse (enalmacen 1) bound for that city.
 */
public class Detarmadodeviajes_centralDaoTest {

	private final Detarmadodeviajes_centralDao dao = TestServers.injector().getInstance(Detarmadodeviajes_centralDao.class);
	/**
	 * Removal actions in the order the rows were written, undone in reverse by removeRows.
	 */
	private final List<Runnable> cleanup = new ArrayList<>();

	<T> void write(Class<? extends GenericDao<T>> daoClass, T row) {
		// Resolves the DAO class through the injector and hands the instance to the overload
		// below.
		write(TestServers.injector().getInstance(daoClass), row);
	}

	/** Server23 keeps its own copy of the catalogues its queries read: personal.oficinas, camiones.ciudades. */
	<T> void write(GenericDao<T> d, T row) {
		// A row left by an earlier failed run is removed first, so create can report exactly one
		// row written.
		d.remove(row);
		assertEquals(1, d.create(row), "create " + row.getClass().getSimpleName());
		// The removal is queued only after create succeeded; a failed assertion leaves the method
		// before this line.
		cleanup.add(() -> d.remove(row));
	}

	@BeforeEach
	void circuit() {
		Ruta r = new Ruta(990701);
		r.setNombre("CIRCUITO 990701");
		r.setIdoficinaorigen("9971");
		r.setIdoficinadestino("9972");
		r.setEstatus(1);
		write(RutaDao.class, r);
		// Places circuit 990701 on day 3, the day both reports are asked for.
		write(Cuerpo_ruta_circuitoDao.class, new Cuerpo_ruta_circuito(990701, 3, 0, ""));
		Catalogo_viajes cv = new Catalogo_viajes();
		cv.setIdcatalogo_viajes(990702);
		cv.setNombre("VIAJE 990702");
		write(Catalogo_viajesDao.class, cv);
		Fichatecnica ft = new Fichatecnica(990701, "");
		ft.setTipounidad(5);
		ft.setFleteoptimo(1000.5);
		ft.setFleteminimo(800.5);
		ft.setFletemaximo(1200.5);
		ft.setTalonesoptimos(10);
		ft.setTipomercancia(1);
		ft.setIdcatalogo_viajes(990702);
		ft.setPublicado(1);
		write(FichatecnicaDao.class, ft);
		Oficinas origen = new Oficinas("9971");
		origen.setPlaza("PLAZA 9971");
		origen.setIdciudad(990704);
		// The offices go through an OficinasDao built with a PersistenciaLocal on
		// TestServers.THIRD instead of the injector one, so the rows land on that server.
		write(new OficinasDao(new PersistenciaLocal(), TestServers.THIRD), origen);
		Oficinas destino = new Oficinas("9972");
		destino.setPlaza("PLAZA 9972");
		destino.setIdciudad(990703);
		write(new OficinasDao(new PersistenciaLocal(), TestServers.THIRD), destino);
		Detarmadodeviajes_central talon = new Detarmadodeviajes_central("9971", "T990701");
		talon.setIdarmado(990701);
		talon.setIdzona(990701);
		talon.setEnalmacen(1);
		talon.setDestinotalon(990703);
		talon.setFleteajustado(150.5);
		// The talon is in the warehouse and bound for 990703, the destination office's city. Its
		// fleteajustado comes back in the reports as flete_sucursal.
		write(Detarmadodeviajes_centralDao.class, talon);
	}

	@AfterEach
	void removeRows() {
		// Newest first, so the talon and other late rows go before the route and catalogue rows
		// written earlier.
		for (int i = cleanup.size() - 1; i >= 0; i--) {
			cleanup.get(i).run();
		}
	}

	/**
	 * Fields both reports must give for circuit 990701. mercancia and flete_de_completo are text
	 * the query produces, not values set on any row here.
	 */
	static void assertCircuit(Map m) {
		assertEquals(990701, m.get("id_ruta"));
		assertEquals("CIRCUITO 990701", m.get("circuito"));
		assertEquals("9971", m.get("id_oficina_origen"));
		assertEquals("9972", m.get("id_oficina_destino"));
		assertEquals(5, m.get("tipo_unidad"));
		assertEquals(10, m.get("talones_optimos"));
		assertEquals("PAQUETERA", m.get("mercancia"));
		assertEquals("VIAJE 990702", m.get("tipo_viaje"));
		assertEquals("9971", m.get("id_oficina"));
		assertEquals("PLAZA 9971", m.get("plaza"));
		assertEquals("N/A", m.get("flete_de_completo"));
	}

	@Test
	void obtener_fletes_circuitoGivesTheCircuitWithItsFreight() {
		// This report gives the fletes as doubles, while obtener_fletes_por_circuito gives them as
		// strings such as "1000.5".
		List<Map> rows = dao.obtener_fletes_circuito(990701, 3);
		assertEquals(1, rows.size());
		Map m = rows.get(0);
		assertCircuit(m);
		assertEquals(1000.5, m.get("flete_optimo"));
		assertEquals(800.5, m.get("flete_minimo"));
		assertEquals(1200.5, m.get("flete_maximo"));
		assertEquals(150.5, m.get("flete_sucursal"));
		assertTrue(dao.obtener_fletes_circuito(990701, 4).isEmpty(), "another day");
	}

	@Test
	void obtener_fletes_por_circuitoGivesTheCircuitsAndTodaysRequirementsOfTheOffice() {
		Ciudades ciudad = new Ciudades(990703);
		ciudad.setNombre("CIUDAD 990703");
		// Only this report needs the cities, since it names a requirement by its origin and
		// destination cities; they go to THIRD like the offices.
		write(new CiudadesDao(new PersistenciaLocal(), TestServers.THIRD), ciudad);
		Ciudades ciudadOrigen = new Ciudades(990704);
		ciudadOrigen.setNombre("CIUDAD 990704");
		write(new CiudadesDao(new PersistenciaLocal(), TestServers.THIRD), ciudadOrigen);
		RequerimientosDao requerimientos = TestServers.injector().getInstance(RequerimientosDao.class);
		Requerimientos req = new Requerimientos();
		req.setLugar_carga("9971");
		req.setDestino("9972");
		req.setTipo_unidad(6);
		req.setQuimico(0);
		req.setPaqueteria(0);
		req.setFlete(900L);
		req.setEstatus(1);
		// The load date is today, the day whose requirements the report lists for the office.
		req.setFecha_carga(new Date());
		// create's result is taken as the new id and wrapped in a Requerimientos, so the cleanup
		// can remove it and the report row can be matched by id.
		Requerimientos created = new Requerimientos((int) requerimientos.create(req));
		cleanup.add(() -> requerimientos.remove(created));

		List<Map> rows = dao.obtener_fletes_por_circuito("9971", 3);
		// The requirement comes first and the circuit second. The requirement fills id_ruta with
		// its own id, circuito with its cities and flete_optimo with N/A, and gives its flete as
		// the text 900.0.
		assertEquals(2, rows.size());
		Map requerimiento = rows.get(0);
		assertEquals(created.getId_requerimiento(), requerimiento.get("id_ruta"));
		assertEquals("CIUDAD 990704 - CIUDAD 990703", requerimiento.get("circuito"));
		assertEquals("N/A", requerimiento.get("flete_optimo"));
		assertEquals("900.0", requerimiento.get("flete_total"));
		Map circuito = rows.get(1);
		assertCircuit(circuito);
		assertEquals("1000.5", circuito.get("flete_optimo"));
		assertEquals("150.5", circuito.get("flete_sucursal"));
		assertTrue(dao.obtener_fletes_por_circuito("9979", 3).isEmpty(), "another office");
	}
}
