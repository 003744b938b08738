/*
 * Checks that Vales loads its ValesMA from the monthly table it names, and loads its expense type,
 * permission and truck by idgasto and unidad.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.camiones.CamionesDao;
import syveto.dao.camiones.PermisosgastosDao;
import syveto.dao.camiones.TipogastoDao;
import syveto.dao.camiones.ValesMADao;

public class ValesTest {

	/**
	 * Table 0121 selects the monthly table; 9921 keys every related row, and the folio V9921
	 * matches the ValesMA written below.
	 */
	static Vales vale() {
		Vales v = new Vales("V9921");
		v.setTabla("0121");
		v.setIdgasto(9921);
		v.setUnidad(9921);
		return v;
	}

	@Test
	void getObjValesMALoadsTheMonthlyRowOfItsTable() {
		ValesMADao dao = TestServers.injector().getInstance(ValesMADao.class);
		// The DAO is pointed at the same table 0121 before create, so the row is written in the
		// table that getObjValesMA reads.
		dao.setTabla("0121");
		ValesMA ma = new ValesMA("V9921");
		ma.setUnidad(9921);
		Rows.with(dao, ma, () -> assertEquals(9921, vale().getObjValesMA().getUnidad()));
	}

	@Test
	void getObjTipogastoLoadsTheExpenseTypeByIdgasto() {
		Tipogasto t = new Tipogasto(9921);
		t.setNombre("GASTO 9921");
		Rows.with(TipogastoDao.class, t, () -> assertEquals("GASTO 9921", vale().getObjTipogasto().getNombre()));
	}

	@Test
	void getObjPermisosgastosLoadsThePermissionByIdgasto() {
		Permisosgastos p = new Permisosgastos(9921);
		p.setNombre("PERMISO 9921");
		Rows.with(PermisosgastosDao.class, p, () -> assertEquals("PERMISO 9921", vale().getObjPermisosgastos().getNombre()));
	}

	@Test
	void getObjCamionesLoadsTheTruckByUnidad() {
		Camiones c = new Camiones(9921);
		c.setMarca("MARCA 9921");
		Rows.with(CamionesDao.class, c, () -> assertEquals("MARCA 9921", vale().getObjCamiones().getMarca()));
	}
}
