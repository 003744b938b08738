/*
 * Holds a fuller vale record keyed by a string id. Its plain fields are set and read one by one,
 * and it resolves seven related objects on demand. Each relation is loaded by its own DAO from
 * InjectorContainer, keyed by one of this object's id fields, then cached. A no-argument getter
 * reuses the cached object and a boolean getter forces a reload. Unlike Vales, it has no setters
 * for the cached objects and never passes a table name to a DAO.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.CamionesDao;
import syveto.dao.camiones.OperadoresDao;
import syveto.dao.camiones.PermisosgastosDao;
import syveto.dao.camiones.RemolquesDao;
import syveto.dao.camiones.TipogastoDao;
import syveto.dao.camiones.TipopagoDao;
import syveto.dao.personal.OficinasDao;
import syveto.model.personal.Oficinas;

import java.util.Date;

public class ValesMA implements GenericModelMA{
	private String idVale;
	private int idgasto;
	private int unidad;
	private int idOperador;
	private int idRemolque;
	private int idOrigen;
	private int idDestino;
	private String noGuia;
	private String idoficina;
	/**
	 * fecha and hora are kept as separate Date values. Nothing here combines them, and both
	 * getters return null when unset.
	 */
	private Date fecha;
	private Date hora;
	private int idAutoriza;
	private double cantidad;
	private double cantidadRecibida;
	private double cantidadRecibidaG;
	/**
	 * conversion is stored and returned as given. No method in this class applies it to cantidad
	 * or to the received amounts.
	 */
	private double conversion;
	private int especie;
	private int idTipoPago;
	private String referencia;
	private int status;
	private String observaciones;
	/**
	 * impresiones is a plain field: nothing here increments it, so callers must set the new count
	 * themselves.
	 */
	private int impresiones;
	/**
	 * The two groups noPreLiq/fePreLiq/perPreLiq/anioPreLiq and noLiq/feNoLiq/perNoLiq/anioNoLiq
	 * are independent ints. Setting one group does not touch the other, and each reads 0 until
	 * set.
	 */
	private int noPreLiq;
	private int fePreLiq;
	private int perPreLiq;
	private int anioPreLiq;
	private int noLiq;
	private int feNoLiq;
	private int perNoLiq;
	private int anioNoLiq;
	private String folioviaje;

	/**
	 * These cached related objects are null until their getter runs. They are not cleared when the
	 * id field they were loaded from changes, so a forced reload is needed after such a change.
	 */
	private Oficinas objOficinas;
	private Tipogasto objTipogasto;
	private Tipopago objTipopago;
	private Permisosgastos objPermisosgastos;
	private Camiones objCamiones;
	private Remolques objRemolques;
	private Operadores objOperadores;

	public ValesMA(){}
	/**
	 * Only idVale is set. Every int and double field is 0 and every other reference is null until
	 * its setter runs.
	 */
	public ValesMA(String idVale){this(); this.idVale=idVale; }
	
	public void setIdVale(String idVale){ this.idVale=idVale; }
	public void setIdgasto(int idgasto){ this.idgasto=idgasto; }
	public void setUnidad(int unidad){ this.unidad=unidad; }
	public void setIdOperador(int idOperador){ this.idOperador=idOperador; }
	public void setIdRemolque(int idRemolque){ this.idRemolque=idRemolque; }
	public void setIdOrigen(int idOrigen){ this.idOrigen=idOrigen; }
	public void setIdDestino(int idDestino){ this.idDestino=idDestino; }
	public void setNoGuia(String noGuia){ this.noGuia=noGuia; }
	public void setIdoficina(String idoficina){ this.idoficina=idoficina; }
	public void setFecha(Date fecha){ this.fecha=fecha; }
	public void setHora(Date hora){ this.hora=hora; }
	public void setIdAutoriza(int idAutoriza){ this.idAutoriza=idAutoriza; }
	public void setCantidad(double cantidad){ this.cantidad=cantidad; }
	public void setCantidadRecibida(double cantidadRecibida){ this.cantidadRecibida=cantidadRecibida; }
	public void setCantidadRecibidaG(double cantidadRecibidaG){ this.cantidadRecibidaG=cantidadRecibidaG; }
	public void setConversion(double conversion){ this.conversion=conversion; }
	public void setEspecie(int especie){ this.especie=especie; }
	public void setIdTipoPago(int idTipoPago){ this.idTipoPago=idTipoPago; }
	public void setReferencia(String referencia){ this.referencia=referencia; }
	public void setStatus(int status){ this.status=status; }
	public void setObservaciones(String observaciones){ this.observaciones=observaciones; }
	public void setImpresiones(int impresiones){ this.impresiones=impresiones; }
	public void setNoPreLiq(int noPreLiq){ this.noPreLiq=noPreLiq; }
	public void setFePreLiq(int fePreLiq){ this.fePreLiq=fePreLiq; }
	public void setPerPreLiq(int perPreLiq){ this.perPreLiq=perPreLiq; }
	public void setAnioPreLiq(int anioPreLiq){ this.anioPreLiq=anioPreLiq; }
	public void setNoLiq(int noLiq){ this.noLiq=noLiq; }
	public void setFeNoLiq(int feNoLiq){ this.feNoLiq=feNoLiq; }
	public void setPerNoLiq(int perNoLiq){ this.perNoLiq=perNoLiq; }
	public void setAnioNoLiq(int anioNoLiq){ this.anioNoLiq=anioNoLiq; }
	public void setFolioviaje(String folioviaje){ this.folioviaje=folioviaje; }

	/**
	 * Each String getter maps null to "". The Date getters have no such guard.
	 */
	public String getIdVale(){ if(idVale == null){return("");} return(idVale); }
	public int getIdgasto(){ return(idgasto); }
	public int getUnidad(){ return(unidad); }
	public int getIdOperador(){ return(idOperador); }
	public int getIdRemolque(){ return(idRemolque); }
	public int getIdOrigen(){ return(idOrigen); }
	public int getIdDestino(){ return(idDestino); }
	public String getNoGuia(){ if(noGuia == null){return("");} return(noGuia); }
	public String getIdoficina(){ if(idoficina == null){return("");} return(idoficina); }
	public Date getFecha(){ return(fecha); }
	public Date getHora(){ return(hora); }
	public int getIdAutoriza(){ return(idAutoriza); }
	public double getCantidad(){ return(cantidad); }
	public double getCantidadRecibida(){ return(cantidadRecibida); }
	public double getCantidadRecibidaG(){ return(cantidadRecibidaG); }
	public double getConversion(){ return(conversion); }
	public int getEspecie(){ return(especie); }
	public int getIdTipoPago(){ return(idTipoPago); }
	public String getReferencia(){ if(referencia == null){return("");} return(referencia); }
	public int getStatus(){ return(status); }
	public String getObservaciones(){ if(observaciones == null){return("");} return(observaciones); }
	public int getImpresiones(){ return(impresiones); }
	public int getNoPreLiq(){ return(noPreLiq); }
	public int getFePreLiq(){ return(fePreLiq); }
	public int getPerPreLiq(){ return(perPreLiq); }
	public int getAnioPreLiq(){ return(anioPreLiq); }
	public int getNoLiq(){ return(noLiq); }
	public int getFeNoLiq(){ return(feNoLiq); }
	public int getPerNoLiq(){ return(perNoLiq); }
	public int getAnioNoLiq(){ return(anioNoLiq); }
	public String getFolioviaje(){ if(folioviaje == null){return("");} return(folioviaje); }

	/**
	 * This is keyed by the string idoficina, so an unset value reaches the DAO as "" rather than
	 * null. If find yields null, the field stays null and each later call queries again.
	 */
	public Oficinas getObjOficinas(boolean recargar){
		if(objOficinas==null||recargar){
			OficinasDao dao=InjectorContainer.getInject().getInstance(OficinasDao.class);
			objOficinas=dao.find(new Oficinas(this.getIdoficina()));
		}
		return(objOficinas);
	}
	public Oficinas getObjOficinas(){ return(this.getObjOficinas(false)); }

	/**
	 * Both getObjTipogasto and getObjPermisosgastos use idgasto as their key, so changing idgasto
	 * affects both after a reload.
	 */
	public Tipogasto getObjTipogasto(boolean recargar){
		if(objTipogasto==null||recargar){
			TipogastoDao dao=InjectorContainer.getInject().getInstance(TipogastoDao.class);
			objTipogasto=dao.find(new Tipogasto(this.getIdgasto()));
		}
		return(objTipogasto);
	}
	public Tipogasto getObjTipogasto(){ return(this.getObjTipogasto(false)); }

	/**
	 * This is keyed by idTipoPago; when that was never set, the lookup uses 0.
	 */
	public Tipopago getObjTipopago(boolean recargar){
		if(objTipopago==null||recargar){
			TipopagoDao dao=InjectorContainer.getInject().getInstance(TipopagoDao.class);
			objTipopago=dao.find(new Tipopago(this.getIdTipoPago()));
		}
		return(objTipopago);
	}
	public Tipopago getObjTipopago(){ return(this.getObjTipopago(false)); }

	public Permisosgastos getObjPermisosgastos(boolean recargar){
		if(objPermisosgastos==null||recargar){
			PermisosgastosDao dao=InjectorContainer.getInject().getInstance(PermisosgastosDao.class);
			objPermisosgastos=dao.find(new Permisosgastos(this.getIdgasto()));
		}
		return(objPermisosgastos);
	}
	public Permisosgastos getObjPermisosgastos(){ return(this.getObjPermisosgastos(false)); }

	/**
	 * This is keyed by unidad, the same field Vales uses for its own Camiones lookup.
	 */
	public Camiones getObjCamiones(boolean recargar){
		if(objCamiones==null||recargar){
			CamionesDao dao=InjectorContainer.getInject().getInstance(CamionesDao.class);
			objCamiones=dao.find(new Camiones(this.getUnidad()));
		}
		return(objCamiones);
	}
	public Camiones getObjCamiones(){ return(this.getObjCamiones(false)); }

	/**
	 * This is keyed by idRemolque, which is 0 when unset, and is cached after the first call.
	 */
	public Remolques getObjRemolques(boolean recargar){
		if(objRemolques==null||recargar){
			RemolquesDao dao=InjectorContainer.getInject().getInstance(RemolquesDao.class);
			objRemolques=dao.find(new Remolques(this.getIdRemolque()));
		}
		return(objRemolques);
	}
	public Remolques getObjRemolques(){ return(this.getObjRemolques(false)); }

	/**
	 * This is keyed by idOperador, which is 0 when unset; pass true to reload after changing that
	 * id.
	 */
	public Operadores getObjOperadores(boolean recargar){
		if(objOperadores==null||recargar){
			OperadoresDao dao=InjectorContainer.getInject().getInstance(OperadoresDao.class);
			objOperadores=dao.find(new Operadores(this.getIdOperador()));
		}
		return(objOperadores);
	}
	public Operadores getObjOperadores(){ return(this.getObjOperadores(false)); }

}
