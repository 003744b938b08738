/*
 * Holds one record as plain fields with setters and getters. getSiniestro maps null to "", while
 * the ints and Dates are returned unchanged, so they default to 0 and null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipossiniestros implements GenericModel
{

	  private int idtiposiniestro, estatus,idpersonalalta;             	  
	  private Date fechaalta,horaalta;
	  private String siniestro;

	  public Tipossiniestros() { }
		
	  /**
	   * Sets both the id and the text. If null is passed for siniestro, getSiniestro still reads
	   * "" because the getter substitutes it.
	   */
	  public Tipossiniestros(int idtiposiniestro, String siniestro) 
	  {
		  this();
		  this.idtiposiniestro = idtiposiniestro;
		  this.siniestro = siniestro;
	  }
		
	  
		public void setIdtiposiniestro(int idtiposiniestro) {
			this.idtiposiniestro = idtiposiniestro;
		}


		public void setSiniestro(String siniestro) {
			this.siniestro = siniestro;
		}


		public void setEstatus(int estatus) {
			this.estatus = estatus;
		}


		public void setFechaalta(Date fechaalta) {
			this.fechaalta = fechaalta;
		}


		public void setHoraalta(Date horaalta) {
			this.horaalta = horaalta;
		}


		public void setIdpersonalalta(int idpersonalalta) {
			this.idpersonalalta = idpersonalalta;
		}


		public int getIdtiposiniestro() {
			return idtiposiniestro;
		}


		public String getSiniestro() {
			return siniestro==null?"":siniestro;
		}


		public int getEstatus() {
			return estatus;
		}


		public Date getFechaalta() {
			return fechaalta;
		}


		public Date getHoraalta() {
			return horaalta;
		}


		public int getIdpersonalalta() {
			return idpersonalalta;
		}
	  




}
