package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Keeps kilometrajeant and kilometraje side by side in one row. The class computes no difference
 * and does not require the two values to differ.
 */
public class Kilometrajehistorico implements GenericModel {

   private int idkilometrajehistorico;
	private int idorigen;
	private int iddestino;
	/**
	 * A difference taken from these doubles carries binary rounding, e.g. 0.3 - 0.1 gives
	 * 0.19999999999999998.
	 */
	private double kilometrajeant;
	private double kilometraje;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	/**
	 * tiemporecorrido is an int as in Kilometraje, so fractional values are truncated by the
	 * caller's cast.
	 */
	private int tiemporecorrido;

   /**
   * Constructor. Crea un objeto sin valores
   */
   public Kilometrajehistorico() {
   }

   /**
   * Constructor con identificationes
   */

   public Kilometrajehistorico(int idkilometrajehistorico) {
      // Only idkilometrajehistorico is set. Unlike the Kilometraje constructor, idorigen and
      // iddestino are left at 0 here.
      this();
	  this.idkilometrajehistorico=idkilometrajehistorico;
   }

   // Metodos para definir propiedades

   /** Define el valor de la propiedad idkilometrajehistorico.*/
   public void setIdkilometrajehistorico(int idkilometrajehistorico) {
      this.idkilometrajehistorico=idkilometrajehistorico;
   }

   /** Define el valor de la propiedad idorigen.*/
   public void setIdorigen(int idorigen) {
      this.idorigen=idorigen;
   }

   /** Define el valor de la propiedad iddestino.*/
   public void setIddestino(int iddestino) {
      this.iddestino=iddestino;
   }

   /** Define el valor de la propiedad kilometrajeant.*/
   public void setKilometrajeant(double kilometrajeant) {
      this.kilometrajeant=kilometrajeant;
   }

   /** Define el valor de la propiedad kilometraje.*/
   public void setKilometraje(double kilometraje) {
      this.kilometraje=kilometraje;
   }

   /** Define el valor de la propiedad idpersonal.*/
   public void setIdpersonal(int idpersonal) {
      this.idpersonal=idpersonal;
   }

   /** Define el valor de la propiedad fechamod.*/
   public void setFechamod(Date fechamod) {
      // The Date reference is stored, not copied.
      this.fechamod=fechamod;
   }

   /** Define el valor de la propiedad horamod.*/
   public void setHoramod(Date horamod) {
      this.horamod=horamod;
   }

   /** Define el valor de la propiedad tiemporecorrido.*/
   public void setTiemporecorrido(int tiemporecorrido) {
      this.tiemporecorrido=tiemporecorrido;
   }

   // Metodos para obtener propiedades

   /** Obtiene el valor de la propiedad idkilometrajehistorico.*/
   public int getIdkilometrajehistorico() {
      return this.idkilometrajehistorico;
   }

   /** Obtiene el valor de la propiedad idorigen.*/
   public int getIdorigen() {
      return this.idorigen;
   }

   /** Obtiene el valor de la propiedad iddestino.*/
   public int getIddestino() {
      return this.iddestino;
   }

   /** Obtiene el valor de la propiedad kilometrajeant.*/
   public double getKilometrajeant() {
      return this.kilometrajeant;
   }

   /** Obtiene el valor de la propiedad kilometraje.*/
   public double getKilometraje() {
      return this.kilometraje;
   }

   /** Obtiene el valor de la propiedad idpersonal.*/
   public int getIdpersonal() {
      return this.idpersonal;
   }

   /** Obtiene el valor de la propiedad fechamod.*/
   public Date getFechamod() {
      return this.fechamod;
   }

   /** Obtiene el valor de la propiedad horamod.*/
   public Date getHoramod() {
      return this.horamod;
   }

   /** Obtiene el valor de la propiedad tiemporecorrido.*/
   public int getTiemporecorrido() {
      return this.tiemporecorrido;
   }


}
