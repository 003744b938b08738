/*
 * Holds one vale keyed by a string id, with its plain fields filled through setters. It also loads
 * four related objects on demand, each through a DAO taken from InjectorContainer and keyed by one
 * of this object's own fields. Each relation has two getters: the no-argument form reuses the
 * cached object, and the boolean form forces a new lookup. String getters turn null into "", so
 * lookups built from them never receive a null string key.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.CamionesDao;
import syveto.dao.camiones.PermisosgastosDao;
import syveto.dao.camiones.TipogastoDao;
import syveto.dao.camiones.ValesMADao;

import java.util.Date;

public class Vales implements GenericModel {
	private String idVale;
	private int idgasto;
	private int unidad;
	private int status;
	private String tabla;
	private String noguia;
	private int preLiq;
	private int anioPreLiq;
	private int noLiq;
	private int anioLiq;
	private double cantidad;
	private double cantidadRecibida;
	private double cantidadRecibidaG;
	private int noFact;
	private Date fechaFac;
	private int idpoliza;
	private String holograma;
	private String folioviaje;

	/**
	 * These hold related objects once they have been looked up. They keep the loaded value even if
	 * idVale, tabla, idgasto or unidad change later, until a getter is called with recargar true
	 * or, for objValesMA, the setter replaces it.
	 */
	private ValesMA objValesMA;
	private Tipogasto objTipogasto;
	private Permisosgastos objPermisosgastos;
	private Camiones objCamiones;

	public Vales() {
	}

	/**
	 * Only the key is set. The int and double fields start at 0, and tabla, the other strings and
	 * fechaFac start at null, so their getters return 0, "" or null until set.
	 */
	public Vales(String idVale) {
		this();
		this.idVale = idVale;
	}

	public void setIdVale(String idVale) {
		this.idVale = idVale;
	}

	public void setIdgasto(int idgasto) {
		this.idgasto = idgasto;
	}

	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public void setNoguia(String noguia) {
		this.noguia = noguia;
	}

	public void setPreLiq(int preLiq) {
		this.preLiq = preLiq;
	}

	public void setAnioPreLiq(int anioPreLiq) {
		this.anioPreLiq = anioPreLiq;
	}

	public void setNoLiq(int noLiq) {
		this.noLiq = noLiq;
	}

	public void setAnioLiq(int anioLiq) {
		this.anioLiq = anioLiq;
	}

	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}

	public void setCantidadRecibida(double cantidadRecibida) {
		this.cantidadRecibida = cantidadRecibida;
	}

	public void setCantidadRecibidaG(double cantidadRecibidaG) {
		this.cantidadRecibidaG = cantidadRecibidaG;
	}

	public void setNoFact(int noFact) {
		this.noFact = noFact;
	}

	public void setFechaFac(Date fechaFac) {
		this.fechaFac = fechaFac;
	}

	public void setIdpoliza(int idpoliza) {
		this.idpoliza = idpoliza;
	}

	public void setHolograma(String holograma) {
		this.holograma = holograma;
	}

	public void setFolioviaje(String folioviaje) {
		this.folioviaje = folioviaje;
	}

	/**
	 * This and the other String getters return "" for null. getFechaFac has no such guard and
	 * returns null when the date was never set.
	 */
	public String getIdVale() {
		if (idVale == null) {
			return ("");
		}
		return (idVale);
	}

	public int getIdgasto() {
		return (idgasto);
	}

	public int getUnidad() {
		return (unidad);
	}

	public int getStatus() {
		return (status);
	}

	public String getTabla() {
		if (tabla == null) {
			return ("");
		}
		return (tabla);
	}

	public String getNoguia() {
		if (noguia == null) {
			return ("");
		}
		return (noguia);
	}

	public int getPreLiq() {
		return (preLiq);
	}

	public int getAnioPreLiq() {
		return (anioPreLiq);
	}

	public int getNoLiq() {
		return (noLiq);
	}

	public int getAnioLiq() {
		return (anioLiq);
	}

	public double getCantidad() {
		return (cantidad);
	}

	public double getCantidadRecibida() {
		return (cantidadRecibida);
	}

	public double getCantidadRecibidaG() {
		return (cantidadRecibidaG);
	}

	public int getNoFact() {
		return (noFact);
	}

	public Date getFechaFac() {
		return (fechaFac);
	}

	public int getIdpoliza() {
		return (idpoliza);
	}

	public String getHolograma() {
		if (holograma == null) {
			return ("");
		}
		return (holograma);
	}

	public String getFolioviaje() {
		if (folioviaje == null) {
			return ("");
		}
		return (folioviaje);
	}

	/**
	 * An object placed here skips the DAO lookup on later getObjValesMA() calls. Passing null
	 * makes the next call load from the DAO again.
	 */
	public void setObjValesMA(ValesMA o) {
		objValesMA = o;
	}

	/**
	 * The DAO is given getTabla() before find, so tabla should be set before the first load;
	 * unset, the DAO receives "". If find yields null, the field stays null and every later call
	 * queries again.
	 */
	public ValesMA getObjValesMA(boolean recargar) {
		if (objValesMA == null || recargar) {
			ValesMADao dao = InjectorContainer.getInject().getInstance(ValesMADao.class);
			dao.setTabla(this.getTabla());
			objValesMA = dao.find(new ValesMA(this.getIdVale()));
		}
		return (objValesMA);
	}

	public ValesMA getObjValesMA() {
		return (this.getObjValesMA(false));
	}

	/**
	 * This is keyed by idgasto, the same field getObjPermisosgastos uses with a different DAO, so
	 * both follow that one value.
	 */
	public Tipogasto getObjTipogasto(boolean recargar) {
		if (objTipogasto == null || recargar) {
			TipogastoDao dao = InjectorContainer.getInject().getInstance(TipogastoDao.class);
			objTipogasto = dao.find(new Tipogasto(this.getIdgasto()));
		}
		return (objTipogasto);
	}

	public Tipogasto getObjTipogasto() {
		return (this.getObjTipogasto(false));
	}

	public Permisosgastos getObjPermisosgastos(boolean recargar) {
		if (objPermisosgastos == null || recargar) {
			PermisosgastosDao dao = InjectorContainer.getInject().getInstance(PermisosgastosDao.class);
			objPermisosgastos = dao.find(new Permisosgastos(this.getIdgasto()));
		}
		return (objPermisosgastos);
	}

	public Permisosgastos getObjPermisosgastos() {
		return (this.getObjPermisosgastos(false));
	}

	/**
	 * This is keyed by unidad; if unidad was never set, the lookup is made with 0.
	 */
	public Camiones getObjCamiones(boolean recargar) {
		if (objCamiones == null || recargar) {
			CamionesDao dao = InjectorContainer.getInject().getInstance(CamionesDao.class);
			objCamiones = dao.find(new Camiones(this.getUnidad()));
		}
		return (objCamiones);
	}

	public Camiones getObjCamiones() {
		return (this.getObjCamiones(false));
	}
}
