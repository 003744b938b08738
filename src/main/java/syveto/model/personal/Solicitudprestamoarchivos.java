package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one record (iddocumento, url, two personal ids and split date/time) with getters and
 * setters only. The one-argument constructor sets iddocumento and leaves the rest at defaults.
 * getUrl turns a null url into "".
 */
public class Solicitudprestamoarchivos implements GenericModel {
	private int iddocumento;
	private String url;
	private int idpersonaldocto;
	private int idpersonalalta;
	private Date fecha;
	private Date hora;

	public Solicitudprestamoarchivos() {
		super();
	}
	/**
	 * Other fields stay at 0 or null until set; for example getFecha() is null right after new
	 * Solicitudprestamoarchivos(3).
	 */
	public Solicitudprestamoarchivos(int iddocumento) {
		this();
		this.iddocumento = iddocumento;
	}

	//SETTERS
	public void setIddocumento(int iddocumento){
		this.iddocumento = iddocumento; 
	}
	public void setUrl(String url){
		this.url = url; 
	}
	public void setIdpersonaldocto(int idpersonaldocto){
		this.idpersonaldocto = idpersonaldocto; 
	}
	public void setIdpersonalalta(int idpersonalalta){
		this.idpersonalalta = idpersonalalta; 
	}
	public void setFecha(java.util.Date fecha){
		this.fecha = fecha; 
	}
	public void setHora(java.util.Date hora){
		this.hora = hora; 
	}
	//GETTERS
	public int getIddocumento(){
		return this.iddocumento; 
	}
	public String getUrl(){
         // A null url is returned as "", so an empty result may mean unset.
         if (this.url == null) {
                return "";
        }
        return this.url; 
	}
	public int getIdpersonaldocto(){
		return this.idpersonaldocto; 
	}
	public int getIdpersonalalta(){
		return this.idpersonalalta; 
	}
	public java.util.Date getFecha(){
		return this.fecha; 
	}
	public java.util.Date getHora(){
		return this.hora; 
	}
}
