/*
 * Checks that ValesMA loads each related row, namely office, expense type, payment type,
 * permission, truck, trailer and driver, by the key fields that vale() sets. Each test writes only
 * the one row it checks, through Rows, so it exercises only that getObj call.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import syveto.dao.camiones.CamionesDao;
import syveto.dao.camiones.OperadoresDao;
import syveto.dao.camiones.PermisosgastosDao;
import syveto.dao.camiones.RemolquesDao;
import syveto.dao.camiones.TipogastoDao;
import syveto.dao.camiones.TipopagoDao;

public class ValesMATest {

	/**
	 * Each call builds a fresh ValesMA, so no related object is already loaded; idgasto 9931 is
	 * the key for both the expense type and the permission.
	 */
	static ValesMA vale() {
		ValesMA v = new ValesMA("V9931");
		v.setIdoficina("O993");
		v.setIdgasto(9931);
		v.setIdTipoPago(9932);
		// unidad holds the Camiones key.
		v.setUnidad(9933);
		v.setIdRemolque(9934);
		v.setIdOperador(9935);
		return v;
	}

	@Test
	void getObjOficinasLoadsTheOffice() {
		Rows.withOficina("O993", () -> assertEquals("PLAZA O993", vale().getObjOficinas().getPlaza()));
	}

	@Test
	void getObjTipogastoLoadsTheExpenseType() {
		Tipogasto t = new Tipogasto(9931);
		t.setNombre("GASTO 9931");
		Rows.with(TipogastoDao.class, t, () -> assertEquals("GASTO 9931", vale().getObjTipogasto().getNombre()));
	}

	@Test
	void getObjTipopagoLoadsThePaymentType() {
		Tipopago t = new Tipopago(9932);
		t.setNombre("PAGO 9932");
		Rows.with(TipopagoDao.class, t, () -> assertEquals("PAGO 9932", vale().getObjTipopago().getNombre()));
	}

	@Test
	void getObjPermisosgastosLoadsThePermission() {
		Permisosgastos p = new Permisosgastos(9931);
		p.setNombre("PERMISO 9931");
		// Permisosgastos is looked up by idgasto, the same key as Tipogasto.
		Rows.with(PermisosgastosDao.class, p, () -> assertEquals("PERMISO 9931", vale().getObjPermisosgastos().getNombre()));
	}

	@Test
	void getObjCamionesLoadsTheTruck() {
		Camiones c = new Camiones(9933);
		c.setMarca("MARCA 9933");
		Rows.with(CamionesDao.class, c, () -> assertEquals("MARCA 9933", vale().getObjCamiones().getMarca()));
	}

	@Test
	void getObjRemolquesLoadsTheTrailer() {
		Remolques r = new Remolques(9934);
		r.setMarca("MARCA 9934");
		Rows.with(RemolquesDao.class, r, () -> assertEquals("MARCA 9934", vale().getObjRemolques().getMarca()));
	}

	@Test
	void getObjOperadoresLoadsTheDriver() {
		Operadores o = new Operadores(9935);
		o.setNombre("OPERADOR 9935");
		Rows.with(OperadoresDao.class, o, () -> assertEquals("OPERADOR 9935", vale().getObjOperadores().getNombre()));
	}
}
