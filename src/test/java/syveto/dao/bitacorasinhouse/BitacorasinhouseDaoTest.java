/*
 * For each of three status DAOs, inserts a row with a known name and reads it back by its
 * generated id through that DAO's own find method. It then removes the row and checks that the
 * same lookup gives null. The DAOs come from Rows.dao in the seminuevos test package. The remove
 * sits in finally, so a failed assertion still deletes the row, and the null check runs only after
 * the remove.
 */
package syveto.dao.bitacorasinhouse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static syveto.dao.seminuevos.Rows.dao;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import syveto.model.bitacorasinhouse.Estatus_liberacion_externo;
import syveto.model.bitacorasinhouse.Estatus_liberacion_interno;
import syveto.model.bitacorasinhouse.Estatus_viaje;

/** The calls of the bitacorasinhouse DAOs beyond GenericDao, one nested class per DAO. */
class BitacorasinhouseDaoTest {

	@Nested
	class Estatus_liberacion_externoDaoTest {
		@Test
		void findByidEstatusLibExterno() {
			Estatus_liberacion_externoDao dao = dao(Estatus_liberacion_externoDao.class);
			Estatus_liberacion_externo o = new Estatus_liberacion_externo();
			o.setNombre_estatus_libexterno("externo");
			// The generated key is written back to the object, so both the lookup and the remove
			// use the new row's id.
			o.setId_estatus_libexterno((int) dao.create(o));
			try {
				assertEquals("externo", dao.findByidEstatusLibExterno(o.getId_estatus_libexterno()).getNombre_estatus_libexterno());
			} finally {
				dao.remove(o);
			}
			// Looking up an id that was just removed must give null, not an exception.
			assertNull(dao.findByidEstatusLibExterno(o.getId_estatus_libexterno()));
		}
	}

	@Nested
	class Estatus_liberacion_internoDaoTest {
		@Test
		void findByidEstatusLibInterno() {
			Estatus_liberacion_internoDao dao = dao(Estatus_liberacion_internoDao.class);
			Estatus_liberacion_interno o = new Estatus_liberacion_interno();
			o.setNombre_estatus_libinterno("interno");
			o.setId_estatus_libinterno((int) dao.create(o));
			try {
				assertEquals("interno", dao.findByidEstatusLibInterno(o.getId_estatus_libinterno()).getNombre_estatus_libinterno());
			} finally {
				dao.remove(o);
			}
			assertNull(dao.findByidEstatusLibInterno(o.getId_estatus_libinterno()));
		}
	}

	@Nested
	class Estatus_viajeDaoTest {
		@Test
		void findByidEstatusViaje() {
			Estatus_viajeDao dao = dao(Estatus_viajeDao.class);
			Estatus_viaje o = new Estatus_viaje();
			o.setNombre_estatus_viaje("viaje");
			o.setId_estatus_viaje((int) dao.create(o));
			try {
				assertEquals("viaje", dao.findByidEstatusViaje(o.getId_estatus_viaje()).getNombre_estatus_viaje());
			} finally {
				dao.remove(o);
			}
			assertNull(dao.findByidEstatusViaje(o.getId_estatus_viaje()));
		}
	}
}
