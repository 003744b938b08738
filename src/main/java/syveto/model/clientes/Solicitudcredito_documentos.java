/*
 * Holds one record that pairs int values tipodocumento and iddocumento with the Strings
 * nombredocumento and ruta under the key idsolicitudcredito_documentos. Setters store each value
 * directly. Getters hand back ints and Dates as stored, and return "" for either String left null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudcredito_documentos implements GenericModel{
	private int idsolicitudcredito_documentos;
	private int idsolicitudcredito;
	private int tipodocumento;
	private int iddocumento;
	private String nombredocumento;
	private String ruta;
	private Date fechamod;
	private Date horamod;
	
	public Solicitudcredito_documentos(){}
	
	/**
	 * Delegates to the empty constructor, then assigns the key. Every other field keeps its
	 * default: 0 for ints, "" when read for Strings, null for Dates.
	 */
	public Solicitudcredito_documentos(int _idsolicitudcredito_documentos){
		this();
		idsolicitudcredito_documentos=_idsolicitudcredito_documentos;
	}
	
	public void setIdsolicitudcredito_documentos(int _idsolicitudcredito_documentos){ idsolicitudcredito_documentos=_idsolicitudcredito_documentos; }
	public void setIdsolicitudcredito(int _idsolicitudcredito){ idsolicitudcredito=_idsolicitudcredito; }
	public void setTipodocumento(int _tipodocumento){ tipodocumento=_tipodocumento; }
	public void setIddocumento(int _iddocumento){ iddocumento=_iddocumento; }
	public void setNombredocumento(String _nombredocumento){ nombredocumento=_nombredocumento; }
	/**
	 * ruta is stored as given. No check is made on its form.
	 */
	public void setRuta(String _ruta){ ruta=_ruta; }
	public void setFechamod(Date _fechamod){ fechamod=_fechamod; }
	public void setHoramod(Date _horamod){ horamod=_horamod; }
	
	public int getIdsolicitudcredito_documentos(){ return idsolicitudcredito_documentos; }
	public int getIdsolicitudcredito(){ return idsolicitudcredito; }
	public int getTipodocumento(){ return tipodocumento; }
	public int getIddocumento(){ return iddocumento; }
	public String getNombredocumento(){ return (nombredocumento==null)?"":nombredocumento; }
	/**
	 * An unset ruta comes back as "", not null, so an empty result can mean never set.
	 */
	public String getRuta(){ return (ruta==null)?"":ruta; }
	public Date getFechamod(){ return fechamod; }
	public Date getHoramod(){ return horamod; }
	
	
}
