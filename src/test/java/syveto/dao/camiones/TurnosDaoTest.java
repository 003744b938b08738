/*
 * Checks TurnosDao's extra calls against the live database: the module's date text, a connection
 * probe that answers one value, and the turn list for one unit type with a state derived for each
 * turn. The list test inserts four turns of type 9821, reads the list and removes all four in
 * finally.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.sql.Time;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Turnos;

public class TurnosDaoTest {

	private final TurnosDao dao = TestServers.injector().getInstance(TurnosDao.class);

	/**
	 * Builds an unsaved turn of unit type 9821. fecha must be yyyy-mm-dd and hora hh:mm:ss, the
	 * forms that Date.valueOf and Time.valueOf accept.
	 */
	static Turnos turno(String noeconomico, int idturno, String fecha, String hora) {
		Turnos o = new Turnos();
		o.setNoeconomico(noeconomico);
		o.setIdturno(idturno);
		o.setIdtipounidad(9821);
		o.setFechaturno(Date.valueOf(fecha));
		o.setHoraturno(Time.valueOf(hora));
		return o;
	}

	@Test
	void regresaFechaModuloGivesTodayInSpanish() {
		String[] dias = { "DOM", "LUN", "MAR", "MIE", "JUE", "VIE", "SAB" };
		String[] meses = { "ENE", "FEB", "MAR", "ABR", "MAY", "JUN", "JUL", "AGO", "SEP", "OCT", "NOV", "DIC" };
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday and MONTH from 0, hence the minus one on the day and
		// the plain month index. A Wednesday the 5th in March therefore gives MIE 5-MAR- followed
		// by the year.
		assertEquals(dias[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + c.get(Calendar.DAY_OF_MONTH) + "-" + meses[c.get(Calendar.MONTH)]
				+ "-" + c.get(Calendar.YEAR), dao.Regresa_fecha_modulo());
	}

	@Test
	void regresaPruebaSimpleConexionAnswersOne() {
		assertEquals("1", dao.Regresa_prueba_simple_conexion());
	}

	@Test
	void regresaListaPersonalizadaListsTheTurnsOfATypeWithTheirState() {
		Turnos sinCita = turno("T9821A", 2, "2020-02-05", "09:05:00");
		Turnos vencida = turno("T9821B", 1, "2020-02-05", "08:00:00");
		vencida.setFechacita(Date.valueOf("2020-01-01"));
		vencida.setHoracita(Time.valueOf("10:00:00"));
		Turnos proxima = turno("T9821C", 3, "2020-02-06", "07:00:00");
		java.util.Date enCinco = new java.util.Date(dao.getCurrentDate().getTime() + 5 * 60_000L);
		proxima.setFechacita(enCinco);
		proxima.setHoracita(enCinco);
		// This turn has idturno 0 and no appointment, and since the expected list has only three
		// entries, it is left out.
		Turnos sinTurno = turno("T9821D", 0, "2020-02-01", "07:00:00");
		Turnos[] all = { sinCita, vencida, proxima, sinTurno };
		for (Turnos t : all) {
			assertEquals(1, dao.create(t));
		}
		try {
			List<Map> lista = (List<Map>) dao.Regresa_lista_personalizada(9821).get("lista");
			// The expected order follows idturno 1, 2, 3. A past appointment gives state 3. No
			// appointment gives state 1 and an empty fechacitatab. An appointment five minutes
			// ahead gives state 2. Days print without zero padding and with a capitalised month,
			// so 2020-02-05 shows as 5-Feb, and 09:05 shows as 9:05.
			assertEquals(3, lista.size());
			assertEquals("T9821B", lista.get(0).get("noeconomico"));
			assertEquals("1-Ene", lista.get(0).get("fechacitatab"));
			assertEquals("10:00", lista.get(0).get("horacitatab"));
			assertEquals(3, lista.get(0).get("estadounidad"));
			assertEquals("T9821A", lista.get(1).get("noeconomico"));
			assertEquals("5-Feb", lista.get(1).get("fechaturnotab"));
			assertEquals("9:05", lista.get(1).get("horaturnotab"));
			assertEquals("", lista.get(1).get("fechacitatab"));
			assertEquals(1, lista.get(1).get("estadounidad"));
			assertEquals("T9821C", lista.get(2).get("noeconomico"));
			assertEquals(2, lista.get(2).get("estadounidad"));
		} finally {
			for (Turnos t : all) {
				dao.remove(t);
			}
		}
	}
}
