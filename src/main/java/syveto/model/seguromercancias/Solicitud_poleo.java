/*
 * Mutable holder for one record, created empty or with both idsolicitud_poleo and idfolio, then
 * filled and read field by field. No method checks or links fields, so the start and end of the
 * range are never compared and aprobado can be set regardless of estatus. String getters return an
 * empty string in place of null. Date getters return the stored reference, or null if it was never
 * set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud_poleo implements GenericModel{
private int idsolicitud_poleo;
private String idfolio;
private String idoficina;
private int idpersonal;
private int estatus;
private Date fecha;
private Date hora;
/**
 * unidad is an int and noeconomico is text; each is set independently of the other.
 */
private int unidad;
private String noeconomico;
private String motivo;
private int tipopoleo;
private String cliente;
private String idoficinacliente;
/**
 * The range is kept as four Date fields: start date, start time, end date and end time. An end
 * earlier than the start is accepted as is.
 */
private Date rango_fechaini;
private Date rango_horaini;
private Date rango_fechafin;
private Date rango_horafin;
private String observacionessuc;
private int aprobado;
private String observacionescorp;
	//constructor vacio
	public Solicitud_poleo() {}
	//constructor para los parametros de busqueda minima
	public Solicitud_poleo(int idsolicitud_poleo,String idfolio) {
		// Chains to the empty constructor, which sets nothing, so every field other than the two
		// keys keeps its default.
		this();
		this.idsolicitud_poleo = idsolicitud_poleo;
		// The folio is stored as given, even when null, and getIdfolio() then returns an empty
		// string. For example, new Solicitud_poleo(3, null).getIdfolio() gives an empty string.
		this.idfolio = idfolio;
	}
	//metodos sets
	public void setIdsolicitud_poleo(int idsolicitud_poleo){this.idsolicitud_poleo = idsolicitud_poleo;}
	public void setIdfolio(String idfolio){this.idfolio = idfolio;}
	public void setIdoficina(String idoficina){this.idoficina = idoficina;}
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}
	public void setEstatus(int estatus){this.estatus = estatus;}
	public void setFecha(Date fecha){this.fecha = fecha;}
	public void setHora(Date hora){this.hora = hora;}
	public void setUnidad(int unidad){this.unidad = unidad;}
	public void setNoeconomico(String noeconomico){this.noeconomico = noeconomico;}
	public void setMotivo(String motivo){this.motivo = motivo;}
	public void setTipopoleo(int tipopoleo){this.tipopoleo = tipopoleo;}
	public void setCliente(String cliente){this.cliente = cliente;}
	public void setIdoficinacliente(String idoficinacliente){this.idoficinacliente = idoficinacliente;}
	public void setRango_fechaini(Date rango_fechaini){this.rango_fechaini = rango_fechaini;}
	public void setRango_horaini(Date rango_horaini){this.rango_horaini = rango_horaini;}
	public void setRango_fechafin(Date rango_fechafin){this.rango_fechafin = rango_fechafin;}
	public void setRango_horafin(Date rango_horafin){this.rango_horafin = rango_horafin;}
	public void setObservacionessuc(String observacionessuc){this.observacionessuc = observacionessuc;}
	/**
	 * aprobado is a plain int with no range check, so a value of 2 or -1 is stored as given.
	 */
	public void setAprobado(int aprobado){this.aprobado = aprobado;}
	public void setObservacionescorp(String observacionescorp){this.observacionescorp = observacionescorp;}
	//metodos gets
	public int getIdsolicitud_poleo(){ return idsolicitud_poleo; }
	public String getIdfolio(){ 
	  if(idfolio==null) return "";
	else return idfolio; }
	public String getIdoficina(){ 
	  if(idoficina==null) return "";
	else return idoficina; }
	public int getIdpersonal(){ return idpersonal; }
	public int getEstatus(){ return estatus; }
	public Date getFecha(){ return fecha; }
	public Date getHora(){ return hora; }
	public int getUnidad(){ return unidad; }
	public String getNoeconomico(){ 
	  if(noeconomico==null) return "";
	else return noeconomico; }
	public String getMotivo(){ 
	  if(motivo==null) return "";
	else return motivo;	}
	public int getTipopoleo(){ return tipopoleo; }
	public String getCliente(){ 
	  if(cliente==null) return "";
	else return cliente; }
	public String getIdoficinacliente(){ 
	  if(idoficinacliente==null) return "";
	else return idoficinacliente; }
	public Date getRango_fechaini(){ return rango_fechaini; }
	public Date getRango_horaini(){ return rango_horaini; }
	public Date getRango_fechafin(){ return rango_fechafin; }
	public Date getRango_horafin(){ return rango_horafin; }
	public String getObservacionessuc(){ 
	  if(observacionessuc==null) return "";
	else return observacionessuc; }
	/**
	 * Reads 0 until setAprobado is called.
	 */
	public int getAprobado(){ return aprobado; }
	public String getObservacionescorp(){ 
	  if(observacionescorp==null) return "";
	else return observacionescorp; }
}
