/*
 * Holds one record keyed by idnota, together with a lazily loaded NcMA read through NcMADao from
 * the table held in tabla. getObjNcMA builds a key from this record's idnota, points a DAO at
 * tabla and caches the result, which setObjNcMA can also supply directly. tabla should be set
 * before the first load, because a later change is not picked up until a reload is requested.
 */
package syveto.model.talones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.talones.NcMADao;

public class Notascredito implements GenericModel {
	private String idnota;	private int tipo;	private String idoficina;	private String tabla;	private int status;	private String cla_talon;	private String serie;	private String dirxml;	private int enviacorreo;	private int seenviocorreo;	private String metodopago;	private String nocuentapago;
	
	public Notascredito() {
	}

	public Notascredito(String idnota) {
		this();
		this.idnota = idnota;
	}
	
	/* SET VALUES */
	
	public void setIdnota(String idnota) { this.idnota = idnota; }
	public void setTipo(int tipo) { this.tipo = tipo; }
	public void setIdoficina(String idoficina) { this.idoficina = idoficina; }
	public void setTabla(String tabla) { this.tabla = tabla; }
	public void setStatus(int status) { this.status = status; }
	public void setCla_talon(String cla_talon) { this.cla_talon = cla_talon; }
	public void setSerie(String serie) { this.serie = serie; }
	public void setDirxml(String dirxml) { this.dirxml = dirxml; }
	public void setEnviacorreo(int enviacorreo) { this.enviacorreo = enviacorreo; }
	public void setSeenviocorreo(int seenviocorreo) { this.seenviocorreo = seenviocorreo; }
	public void setMetodopago(String metodopago) { this.metodopago = metodopago; }
	public void setNocuentapago(String nocuentapago) { this.nocuentapago = nocuentapago; }
	
	/* GET VALUES */
	
	public String getIdnota() { return idnota == null ? ""  : idnota; }
	public int getTipo() { return tipo; }
	public String getIdoficina() { return idoficina == null ? ""  : idoficina; }
	public String getTabla() { return tabla == null ? ""  : tabla; }
	public int getStatus() { return status; }
	public String getCla_talon() { return cla_talon == null ? ""  : cla_talon; }
	public String getSerie() { return serie == null ? ""  : serie; }
	public String getDirxml() { return dirxml == null ? ""  : dirxml; }
	public int getEnviacorreo() { return enviacorreo; }
	public int getSeenviocorreo() { return seenviocorreo; }
	public String getMetodopago() { return metodopago == null ? ""  : metodopago; }
	public String getNocuentapago() { return nocuentapago == null ? ""  : nocuentapago; }
	
	/* GENERIC GET/SET */
	
	private NcMA objNcMA;
	
	/**
	 * Replaces the cached NcMA without touching the database; passing null makes the next
	 * getObjNcMA() call load through NcMADao again.
	 */
	public void setObjNcMA(NcMA o) {
		objNcMA = o;
	}
	
	// Loads the NcMA from the table given by tabla when not cached or when a reload is requested
	public NcMA getObjNcMA(boolean recargar) {
		// A null cache always triggers a load, so if find returns null the record is fetched again
		// on every call rather than remembered as missing.
		if(objNcMA == null || recargar) {
			// A DAO is obtained from InjectorContainer on each load rather than being held in a
			// field.
			NcMADao dao = InjectorContainer.getInject().getInstance(NcMADao.class);
			// setTabla must come before find so the DAO reads the table named by this record's
			// tabla.
			dao.setTabla(getTabla());
			objNcMA = dao.find(new NcMA(getIdnota())); 
		}
		return objNcMA;
	}
	
	/**
	 * Returns the cached NcMA when there is one and loads it otherwise; callers that need fresh
	 * data after the stored row changed must pass true to the overload.
	 */
	public NcMA getObjNcMA() {
		return getObjNcMA(false);
	}
}
