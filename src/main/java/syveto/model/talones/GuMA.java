/*
 * Holds one row of guide data: identifiers, unit, route cities, office, currency and conversion,
 * dates, status, client and product. It also caches related records that it fetches on demand
 * through data-access objects taken from InjectorContainer. Each related getter checks its cache
 * field, and only queries when the field is null or the caller passes recargar=true. Keys come
 * from this object's own fields at the moment of the query, so set those fields before asking for
 * a related record. The String getters never return null.
 */
package syveto.model.talones;

import syveto.core.GenericModelMA;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.CamionesDao;
import syveto.dao.camiones.CiudadesDao;
import syveto.dao.camiones.OperadoresDao;
import syveto.dao.personal.OficinasDao;
import syveto.dao.talones.ImporteguiasDao;
import syveto.dao.talones.ImporteguiascircuitosDao;
import syveto.dao.talones.TipoguiaDao;
import syveto.model.camiones.Camiones;
import syveto.model.camiones.Ciudades;
import syveto.model.camiones.Operadores;
import syveto.model.personal.Oficinas;

import java.util.Date;

public class GuMA implements GenericModelMA {
	
	/**
	 * String fields stay null until set; their getters turn null into "", while the stored value
	 * itself remains null.
	 */
	private String no_guia;
	private String unidad;
	private String placas;
	/**
	 * Int fields default to 0 when never set, and the related lookups then query with key 0.
	 */
	private int idoperador;
	private int remolque;
	private int origen;
	private int destino;
	private String despacho;
	private int idpersonal;
	private String idoficina;
	private int moneda;
	private double conversion;
	private Date fecha;
	private Date hora;
	private int status;
	private int idcliente;
	private int idproducto;
	private Date cita;
	private int tipounidad;
	
	// Tablas relacionadas
	private Importeguias objImporteguias;
	/**
	 * Each of these caches one related record after its first lookup; null means not loaded yet,
	 * or that the last lookup produced null.
	 */
	private Importeguiascircuitos objImporteguiascircuitos;
	private Tipoguia objTipoGuia;
	private Oficinas objOficinas;
	private Camiones objCamiones;
	private Operadores objOperadores;
	private Ciudades objDestino;
	private Ciudades objOrigen;
	
	// Constructor
	public GuMA(){}
	
	// Constructor
	public GuMA(String no_guia){
		this();
		this.no_guia = no_guia;
	}
	
	// Métodos setters
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	public void setUnidad(String unidad){
		this.unidad = unidad;
	}
	public void setPlacas(String placas){
		this.placas = placas;
	}
	/**
	 * Setters for key fields such as idoperador, origen, destino, unidad or idoficina do not clear
	 * the matching cached record, so a later no-argument getter still returns the record loaded
	 * with the old key.
	 */
	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}
	public void setRemolque(int remolque){
		this.remolque = remolque;
	}
	public void setOrigen(int origen){
		this.origen = origen;
	}
	public void setDestino(int destino){
		this.destino = destino;
	}
	public void setDespacho(String despacho){
		this.despacho = despacho;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	public void setMoneda(int moneda){
		this.moneda = moneda;
	}
	public void setConversion(double conversion){
		this.conversion = conversion;
	}
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	public void setHora(Date hora){
		this.hora = hora;
	}
	public void setStatus(int status){
		this.status = status;
	}
	public void setIdcliente(int idcliente){
		this.idcliente = idcliente;
	}
	public void setIdproducto(int idproducto){
		this.idproducto = idproducto;
	}
	public void setCita(Date cita){
		this.cita = cita;
	}
	public void setTipounidad(int tipounidad){
		this.tipounidad = tipounidad;
	}
	
	// Métodos getters
	public String getNo_guia(){
		// Returns "" instead of null so callers can compare or concatenate without a null check; a
		// value set to "" and a value never set look the same here.
		if(no_guia == null) return "";
		return no_guia;
	}
	public String getUnidad(){
		if(unidad == null) return "";
		return unidad;
	}
	public String getPlacas(){
		if(placas == null) return "";
		return placas;
	}
	public int getIdoperador(){
		return idoperador;
	}
	public int getRemolque(){
		return remolque;
	}
	public int getOrigen(){
		return origen;
	}
	public int getDestino(){
		return destino;
	}
	public String getDespacho(){
		if(despacho == null) return "";
		return despacho;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public String getIdoficina(){
		if(idoficina == null) return "";
		return idoficina;
	}
	public int getMoneda(){
		return moneda;
	}
	public double getConversion(){
		return conversion;
	}
	/**
	 * Returns the stored Date object itself, so mutating the result changes this record; it is
	 * null if never set.
	 */
	public Date getFecha(){
		return fecha;
	}
	public Date getHora(){
		return hora;
	}
	public int getStatus(){
		return status;
	}
	public int getIdcliente(){
		return idcliente;
	}
	public int getIdproducto(){
		return idproducto;
	}
	public Date getCita(){
		return cita;
	}
	public int getTipounidad(){
		return tipounidad;
	}
	
	// Métodos de tablas relacionadas
	public Importeguias getObjImporteguias(boolean recargar){
		// Queries only when nothing is cached or a reload is forced; if the query yields null, the
		// next call queries again because the null check still fails.
		if(objImporteguias==null || recargar){
			ImporteguiasDao dao = InjectorContainer.getInject().getInstance(ImporteguiasDao.class);
			// Builds the key from the raw no_guia field, so a never-set value passes null to the
			// lookup rather than the "" that getNo_guia() would give.
			objImporteguias = dao.find(new Importeguias(no_guia));
		}
		return objImporteguias;
	}
	public Importeguias getObjImporteguias(){
		// Never forces a reload; any value cached earlier is returned as is.
		return this.getObjImporteguias(false);
	}

	public Importeguiascircuitos getObjImporteguiascircuitos(boolean recargar){
		if(objImporteguiascircuitos==null || recargar){
			ImporteguiascircuitosDao dao = InjectorContainer.getInject().getInstance(ImporteguiascircuitosDao.class);
			objImporteguiascircuitos = dao.find(new Importeguiascircuitos(no_guia));
		}
		return objImporteguiascircuitos;
	}
	public Importeguiascircuitos getObjImporteguiascircuitos(){
		return this.getObjImporteguiascircuitos(false);
	}

	public Tipoguia getObjTipoGuia(boolean recargar){
		if(objTipoGuia==null|| recargar) {
			TipoguiaDao dao = InjectorContainer.getInject().getInstance(TipoguiaDao.class);
			objTipoGuia = dao.find(new Tipoguia(moneda));
		}
		return objTipoGuia;
	}
	public Tipoguia getObjTipoGuia(){
		return this.getObjTipoGuia(false);
	}

	public Oficinas getObjOficinas(boolean recargar){
		if(objOficinas==null || recargar) {
			OficinasDao dao = InjectorContainer.getInject().getInstance(OficinasDao.class);
			// The office key is the String idoficina field as stored, possibly null.
			objOficinas = dao.find(new Oficinas(idoficina));
		}
		return objOficinas;
	}
	public Oficinas getObjOficinas(){
		return this.getObjOficinas(false);
	}

	public Camiones getObjCamiones(boolean recargar){
		if(objCamiones==null||recargar) {
			CamionesDao dao = InjectorContainer.getInject().getInstance(CamionesDao.class);
			// Integer.parseInt needs unidad to be a decimal integer: "0045" becomes 45, while
			// null, "" or "A12" throw NumberFormatException before any query and leave the cache
			// unchanged.
			objCamiones = dao.find(new Camiones(Integer.parseInt(unidad)));
		}
		return objCamiones;
	}
	public Camiones getObjCamiones(){
		return this.getObjCamiones(false);
	}

	public Operadores getObjOperadores(boolean recargar){
		if(objOperadores==null||recargar){
			OperadoresDao dao = InjectorContainer.getInject().getInstance(OperadoresDao.class);
			objOperadores = dao.find(new Operadores(idoperador));
		}
		return objOperadores;
	}
	public Operadores getObjOperadores(){
		return this.getObjOperadores(false);
	}

	public Ciudades getObjDestino(boolean recargar){
		if(objDestino==null||recargar){
			CiudadesDao dao = InjectorContainer.getInject().getInstance(CiudadesDao.class);
			// The destination and origin lookups use the same DAO type with different int fields,
			// and each result is cached in its own field.
			objDestino = dao.find(new Ciudades(destino));
		}
		return objDestino;
	}
	public Ciudades getObjDestino(){
		return this.getObjDestino(false);
	}

	public Ciudades getObjOrigen(boolean recargar){
		if(objOrigen==null||recargar){
			CiudadesDao dao = InjectorContainer.getInject().getInstance(CiudadesDao.class);
			objOrigen = dao.find(new Ciudades(origen));
		}
		return objOrigen;
	}
	public Ciudades getObjOrigen(){
		return this.getObjOrigen(false);
	}
}
