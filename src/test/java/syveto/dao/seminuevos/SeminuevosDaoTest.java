/*
 * Tests each special update of the seminuevos DAOs by changing several fields on a stored row,
 * including one the method must not write, and then reading the row back. Rows come from
 * Rows.filled with seed 100, so every column holds a known, distinct value. The key that create
 * returns is set on the object before edits and finds. Each test saves the old value of a control
 * field, changes that field, calls the method, then asserts that the written fields took the new
 * values while the control field kept its stored value. Rows are removed in finally.
 */
package syveto.dao.seminuevos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static syveto.dao.seminuevos.Rows.dao;
import static syveto.dao.seminuevos.Rows.day;
import static syveto.dao.seminuevos.Rows.filled;
import static syveto.dao.seminuevos.Rows.ymd;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import syveto.model.seminuevos.Clientes;
import syveto.model.seminuevos.Conceptochecklist;
import syveto.model.seminuevos.Conceptoparo;
import syveto.model.seminuevos.Documentoventa;
import syveto.model.seminuevos.Estatusmanual;
import syveto.model.seminuevos.Expedientecliente;
import syveto.model.seminuevos.Garantias;
import syveto.model.seminuevos.Imagenesunidad;
import syveto.model.seminuevos.Inventario;
import syveto.model.seminuevos.Puntosventa;
import syveto.model.seminuevos.Stock;
import syveto.model.seminuevos.Vales;
import syveto.model.seminuevos.Vendedores;
import syveto.model.seminuevos.Ventas;
import syveto.model.seminuevos.Zonas;

/** The calls of the seminuevos DAOs beyond GenericDao, one nested class per DAO. */
class SeminuevosDaoTest {

	@Nested
	class ClientesDaoTest {
		@Test
		void editestatusWritesOnlyTheStatus() throws Exception {
			ClientesDao dao = dao(ClientesDao.class);
			Clientes o = filled(Clientes.class, 100);
			// create returns the generated key; storing it makes later edit, find and remove
			// address this row.
			o.setIdcliente((int) dao.create(o));
			try {
				// razonsocial is the control: it changes on the object but must stay as stored.
				String razonsocial = o.getRazonsocial();
				o.setEstatus(9);
				o.setIdpersonal(77);
				o.setRazonsocial("otra");
				// editestatus writes estatus and idpersonal only.
				assertEquals(1, dao.editestatus(o));
				Clientes r = dao.find(o);
				assertEquals(9, r.getEstatus());
				assertEquals(77, r.getIdpersonal());
				assertEquals(razonsocial, r.getRazonsocial());
			} finally {
				dao.remove(o);
			}
		}

		@Test
		void editOfOneFieldNamesJustThatColumn() throws Exception {
			ClientesDao dao = dao(ClientesDao.class);
			Clientes o = filled(Clientes.class, 100);
			o.setIdcliente((int) dao.create(o));
			try {
				// Editing a freshly read copy leaves correo as the only field that differs from
				// the stored row.
				Clientes r = dao.find(o);
				r.setCorreo("otro");
				assertEquals(1, dao.edit(r));
				// The recorded statement names just correo, with its value inlined, keyed on
				// idcliente.
				assertEquals("UPDATE seminuevos.clientes SET correo = 'otro' WHERE idcliente = " + o.getIdcliente(), dao.getLastQuery());
			} finally {
				dao.remove(o);
			}
		}

		@Test
		void createAndEditStoreNoInteriorNumberAsNull() throws Exception {
			ClientesDao dao = dao(ClientesDao.class);
			Clientes o = filled(Clientes.class, 100);
			// A null numinterior must be stored as NULL on insert, and again after an edit of
			// another field.
			o.setNuminterior(null);
			o.setIdcliente((int) dao.create(o));
			try {
				assertNull(dao.find(o).getNuminterior());
				o.setCorreo("otro");
				assertEquals(1, dao.edit(o));
				assertNull(dao.find(o).getNuminterior());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class DocumentoventaDaoTest {
		@Test
		void editvalidacionValidatesEveryDocumentOfTheType() throws Exception {
			DocumentoventaDao dao = dao(DocumentoventaDao.class);
			Documentoventa a = filled(Documentoventa.class, 100);
			// Two documents that differ only in numdocumento, so both match on every other column.
			Documentoventa b = filled(Documentoventa.class, 100);
			b.setNumdocumento(a.getNumdocumento() + 1);
			dao.create(a);
			dao.create(b);
			try {
				String url = a.getURL();
				a.setValidado(1);
				a.setIdpersonal(77);
				a.setURL("otra");
				// editvalidacion updates every row of a's type, not only a, so it reports 2; both
				// rows get validado and idpersonal while URL stays as stored.
				assertEquals(2, dao.editvalidacion(a));
				for (Documentoventa r : new Documentoventa[] { dao.find(a), dao.find(b) }) {
					assertEquals(1, r.getValidado());
					assertEquals(77, r.getIdpersonal());
					assertEquals(url, r.getURL());
				}
			} finally {
				dao.remove(a);
				dao.remove(b);
			}
		}
	}

	@Nested
	class EstatusmanualDaoTest {
		@Test
		void removeunidadRemovesOneRowByItsId() throws Exception {
			EstatusmanualDao dao = dao(EstatusmanualDao.class);
			Estatusmanual a = filled(Estatusmanual.class, 100);
			Estatusmanual b = filled(Estatusmanual.class, 100);
			// Two rows with identical filled values get separate generated ids, so removeunidad
			// must act on the id alone.
			a.setIdestatusmanual((int) dao.create(a));
			b.setIdestatusmanual((int) dao.create(b));
			try {
				assertEquals(1, dao.removeunidad(a));
				assertNull(dao.find(a));
				assertNotNull(dao.find(b));
			} finally {
				// Only b needs removing here, since a was deleted by the test itself.
				dao.remove(b);
			}
		}
	}

	@Nested
	class ExpedienteclienteDaoTest {
		@Test
		void editvalidacionValidatesEveryDocumentOfTheType() throws Exception {
			ExpedienteclienteDao dao = dao(ExpedienteclienteDao.class);
			Expedientecliente a = filled(Expedientecliente.class, 100);
			Expedientecliente b = filled(Expedientecliente.class, 100);
			b.setNumdocumento(a.getNumdocumento() + 1);
			dao.create(a);
			dao.create(b);
			try {
				String url = a.getURL();
				a.setValidado(1);
				a.setIdpersonal(77);
				a.setURL("otra");
				// Same check as for Documentoventa: both rows of the type are validated and URL is
				// left as stored.
				assertEquals(2, dao.editvalidacion(a));
				for (Expedientecliente r : new Expedientecliente[] { dao.find(a), dao.find(b) }) {
					assertEquals(1, r.getValidado());
					assertEquals(77, r.getIdpersonal());
					assertEquals(url, r.getURL());
				}
			} finally {
				dao.remove(a);
				dao.remove(b);
			}
		}
	}

	@Nested
	class GarantiasDaoTest {
		@Test
		void editentregaWritesTheDeliveryDate() throws Exception {
			GarantiasDao dao = dao(GarantiasDao.class);
			Garantias o = filled(Garantias.class, 100);
			o.setIdgarantia((int) dao.create(o));
			try {
				// estatus is the control field; editentrega writes fechaentrega and idpersonal.
				int estatus = o.getEstatus();
				o.setFechaentrega(day(2021, 6, 15));
				o.setIdpersonal(77);
				o.setEstatus(estatus + 1);
				assertEquals(1, dao.editentrega(o));
				Garantias r = dao.find(o);
				// The delivery date is compared by day only.
				assertEquals("2021-06-15", ymd(r.getFechaentrega()));
				assertEquals(77, r.getIdpersonal());
				assertEquals(estatus, r.getEstatus());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class ImagenesunidadDaoTest {
		@Test
		void editOfOneImageKeepsTheOthers() throws Exception {
			ImagenesunidadDao dao = dao(ImagenesunidadDao.class);
			Imagenesunidad o = filled(Imagenesunidad.class, 100);
			dao.create(o);
			try {
				String imagen1 = o.getImagen1();
				String imagen3 = o.getImagen3();
				o.setImagen1("uno");
				o.setImagen2("dos");
				o.setImagen3("tres");
				o.setIdpersonal(77);
				// The first argument picks the image column: 2 writes only imagen2, and the new
				// imagen1 and imagen3 on the object are ignored.
				assertEquals(1, dao.edit(2, o));
				Imagenesunidad r = dao.find(o);
				assertEquals("dos", r.getImagen2());
				assertEquals(imagen1, r.getImagen1());
				assertEquals(imagen3, r.getImagen3());
				assertEquals(77, r.getIdpersonal());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class InventarioDaoTest {
		@Test
		void editestatusWritesTheStatus() throws Exception {
			InventarioDao dao = dao(InventarioDao.class);
			Inventario o = filled(Inventario.class, 100);
			o.setIdinventario((int) dao.create(o));
			try {
				// idpuntoventa is the control; editestatus writes estatus and idpersonal.
				int idpuntoventa = o.getIdpuntoventa();
				o.setEstatus(9);
				o.setIdpersonal(77);
				o.setIdpuntoventa(idpuntoventa + 1);
				assertEquals(1, dao.editestatus(o));
				Inventario r = dao.find(o);
				assertEquals(9, r.getEstatus());
				assertEquals(77, r.getIdpersonal());
				assertEquals(idpuntoventa, r.getIdpuntoventa());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class PuntosventaDaoTest {
		@Test
		void edit1WritesTheStatus() throws Exception {
			PuntosventaDao dao = dao(PuntosventaDao.class);
			Puntosventa o = filled(Puntosventa.class, 100);
			o.setIdpuntoventa((int) dao.create(o));
			try {
				// casetas is the control; it is compared exactly because the stored value must be
				// untouched.
				double casetas = o.getCasetas();
				o.setEstatus(9);
				o.setIdpersonal(77);
				o.setCasetas(casetas + 1);
				assertEquals(1, dao.edit1(o));
				Puntosventa r = dao.find(o);
				assertEquals(9, r.getEstatus());
				assertEquals(77, r.getIdpersonal());
				assertEquals(casetas, r.getCasetas());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class ValesDaoTest {
		@Test
		void editvaleWritesTheAmountAndItsNotes() throws Exception {
			ValesDao dao = dao(ValesDao.class);
			Vales o = filled(Vales.class, 100);
			o.setIdvale((int) dao.create(o));
			try {
				// folio is the control; editvale writes idpersonal, idtipolavada, monto,
				// observaciones and modificado.
				String folio = o.getFolio();
				o.setIdpersonal(77);
				o.setIdtipolavada(5);
				o.setMonto(1234.5);
				o.setObservaciones("otra");
				o.setModificado(1);
				o.setFolio("otro");
				assertEquals(1, dao.editvale(o));
				Vales r = dao.find(o);
				assertEquals(77, r.getIdpersonal());
				assertEquals(5, r.getIdtipolavada());
				assertEquals(1234.5, r.getMonto());
				assertEquals("otra", r.getObservaciones());
				assertEquals(1, r.getModificado());
				assertEquals(folio, r.getFolio());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class VendedoresDaoTest {
		@Test
		void editnombreWritesTheName() throws Exception {
			VendedoresDao dao = dao(VendedoresDao.class);
			Vendedores o = filled(Vendedores.class, 100);
			o.setIdvendedor((int) dao.create(o));
			try {
				// estatus is the control; editnombre writes nombre and idpersonal.
				int estatus = o.getEstatus();
				o.setNombre("otro");
				o.setIdpersonal(77);
				o.setEstatus(estatus + 1);
				assertEquals(1, dao.editnombre(o));
				Vendedores r = dao.find(o);
				assertEquals("otro", r.getNombre());
				assertEquals(77, r.getIdpersonal());
				assertEquals(estatus, r.getEstatus());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class VentasDaoTest {
		/**
		 * Holds the created Ventas so finally can remove it; JUnit builds a new nested instance
		 * for each test, so this field is never shared between tests.
		 */
		Ventas row;
		VentasDao dao = dao(VentasDao.class);

		/**
		 * Stores a filled Ventas and sets its generated id.
		 */
		Ventas created() throws Exception {
			row = filled(Ventas.class, 100);
			row.setIdventa((int) dao.create(row));
			return row;
		}

		@Test
		void editestatusWritesDatesAndStatus() throws Exception {
			Ventas o = created();
			try {
				// metodopago is the control; editestatus writes both dates, estatus and
				// idpersonal.
				String metodopago = o.getMetodopago();
				o.setFechaenvio(day(2021, 3, 4));
				o.setFechaentrega(day(2021, 3, 9));
				o.setEstatus(9);
				o.setIdpersonal(77);
				o.setMetodopago("otro");
				assertEquals(1, dao.editestatus(o));
				Ventas r = dao.find(o);
				assertEquals("2021-03-04", ymd(r.getFechaenvio()));
				assertEquals("2021-03-09", ymd(r.getFechaentrega()));
				assertEquals(9, r.getEstatus());
				assertEquals(77, r.getIdpersonal());
				assertEquals(metodopago, r.getMetodopago());
			} finally {
				dao.remove(row);
			}
		}

		@Test
		void editfoliofacturacionWritesTheInvoice() throws Exception {
			Ventas o = created();
			try {
				// editfoliofacturacion writes the folio, the authorization date, estatus and
				// idpersonal, but not metodopago.
				String metodopago = o.getMetodopago();
				o.setFoliofacturacion(4321);
				o.setFechautorizacion(day(2021, 5, 6));
				o.setEstatus(9);
				o.setIdpersonal(77);
				o.setMetodopago("otro");
				assertEquals(1, dao.editfoliofacturacion(o));
				Ventas r = dao.find(o);
				assertEquals(4321, r.getFoliofacturacion());
				assertEquals("2021-05-06", ymd(r.getFechautorizacion()));
				assertEquals(9, r.getEstatus());
				assertEquals(77, r.getIdpersonal());
				assertEquals(metodopago, r.getMetodopago());
			} finally {
				dao.remove(row);
			}
		}

		@Test
		void editobservacionesWritesTheNotes() throws Exception {
			Ventas o = created();
			try {
				// estatus is the control; editobservaciones writes observacionesdoc and
				// idpersonal.
				int estatus = o.getEstatus();
				o.setObservacionesdoc("otra");
				o.setIdpersonal(77);
				o.setEstatus(estatus + 1);
				assertEquals(1, dao.editobservaciones(o));
				Ventas r = dao.find(o);
				assertEquals("otra", r.getObservacionesdoc());
				assertEquals(77, r.getIdpersonal());
				assertEquals(estatus, r.getEstatus());
			} finally {
				dao.remove(row);
			}
		}

		@Test
		void editcomisionWritesTheCommission() throws Exception {
			Ventas o = created();
			try {
				// estatus is the control; editcomision writes comisionada and idpersonal.
				int estatus = o.getEstatus();
				o.setComisionada(1);
				o.setIdpersonal(77);
				o.setEstatus(estatus + 1);
				assertEquals(1, dao.editcomision(o));
				Ventas r = dao.find(o);
				assertEquals(1, r.getComisionada());
				assertEquals(77, r.getIdpersonal());
				assertEquals(estatus, r.getEstatus());
			} finally {
				dao.remove(row);
			}
		}
	}

	@Nested
	class ZonasDaoTest {
		@Test
		void edit1WritesTheStatus() throws Exception {
			ZonasDao dao = dao(ZonasDao.class);
			Zonas o = filled(Zonas.class, 100);
			o.setIdzona((int) dao.create(o));
			try {
				// nombre is the control; edit1 writes estatus and idpersonal.
				String nombre = o.getNombre();
				o.setEstatus(9);
				o.setIdpersonal(77);
				o.setNombre("otra");
				assertEquals(1, dao.edit1(o));
				Zonas r = dao.find(o);
				assertEquals(9, r.getEstatus());
				assertEquals(77, r.getIdpersonal());
				assertEquals(nombre, r.getNombre());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class StockDaoTest {
		@Test
		void editWithANewPreasignacionWritesOnlyThat() throws Exception {
			StockDao dao = dao(StockDao.class);
			Stock o = filled(Stock.class, 100);
			o.setIdstock((int) dao.create(o));
			try {
				// edit with a changed preasignacion writes only that column: estatus, also changed
				// on the object, keeps its stored value.
				int estatus = o.getEstatus();
				o.setPreasignacion(o.getPreasignacion() + 1);
				o.setEstatus(estatus + 1);
				assertEquals(1, dao.edit(o));
				Stock r = dao.find(o);
				assertEquals(o.getPreasignacion(), r.getPreasignacion());
				assertEquals(estatus, r.getEstatus());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class ConceptoparoDaoTest {
		ConceptoparoDao dao = dao(ConceptoparoDao.class);
		ConceptochecklistDao checklistDao = dao(ConceptochecklistDao.class);
		Conceptochecklist concepto;
		Conceptoparo paro;

		/** A paro row whose checklist concept belongs to especialidad 55. */
		void create() throws Exception {
			// The concept is stored first so the paro can point at its generated id; the paro
			// keeps the idparo that filled gave it, because its create result is not used.
			concepto = filled(Conceptochecklist.class, 100);
			concepto.setIdespecialidad(55);
			concepto.setIdconceptochecklist((int) checklistDao.create(concepto));
			paro = filled(Conceptoparo.class, 200);
			paro.setIdconceptochecklist(concepto.getIdconceptochecklist());
			dao.create(paro);
		}

		/**
		 * Removes the paro before its concept, the reverse of creation.
		 */
		void removeRows() {
			dao.remove(paro);
			checklistDao.remove(concepto);
		}

		@Test
		void editCumplenocumpleClearsTheEspecialidad() throws Exception {
			create();
			try {
				// Naming cumplenocumple needs no model: given especialidad 55 and the paro id,
				// edit sets that column to 0 on the one matching paro.
				assertEquals(1, dao.edit(null, "cumplenocumple", "55", paro.getIdparo()));
				assertEquals(0, dao.find(paro).getCumplenocumple());
			} finally {
				removeRows();
			}
		}

		@Test
		void editIniciofaseWritesThePhaseStart() throws Exception {
			create();
			try {
				Conceptoparo o = new Conceptoparo();
				o.setIdpersonal(77);
				o.setIniciofase(day(2021, 7, 8));
				o.setFinfase(day(2021, 7, 9));
				// For iniciofase, edit takes idpersonal and iniciofase from the passed object;
				// finfase, though set on it, stays as stored.
				assertEquals(1, dao.edit(o, "iniciofase", "55", paro.getIdparo()));
				Conceptoparo r = dao.find(paro);
				assertEquals(77, r.getIdpersonal());
				assertEquals("2021-07-08", ymd(r.getIniciofase()));
				assertEquals(ymd(paro.getFinfase()), ymd(r.getFinfase()));
			} finally {
				removeRows();
			}
		}

		@Test
		void editRefusesAnyOtherColumn() throws Exception {
			create();
			try {
				// Any other column name is refused with -1, and the stored idpersonal is
				// unchanged.
				assertEquals(-1, dao.edit(paro, "idpersonal", "55", paro.getIdparo()));
				assertEquals(paro.getIdpersonal(), dao.find(paro).getIdpersonal());
			} finally {
				removeRows();
			}
		}
	}
}
