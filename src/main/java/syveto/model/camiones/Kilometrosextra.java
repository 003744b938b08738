package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * The only identifier is idciudad. There is no separate row id, and the constructor sets nothing
 * else.
 */
public class Kilometrosextra implements GenericModel {

   private int idciudad;
	private double kilometrosextra;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

   /**
   * Constructor. Crea un objeto sin valores
   */
   public Kilometrosextra() {
   }

   /**
   * Constructor con identificationes
   */

   public Kilometrosextra(int idciudad) {
      // kilometrosextra stays 0.0 and the Date fields stay null until set.
      this();
	  this.idciudad=idciudad;
   }

   // Metodos para definir propiedades

   /** Define el valor de la propiedad idciudad.*/
   public void setIdciudad(int idciudad) {
      this.idciudad=idciudad;
   }

   /** Define el valor de la propiedad kilometrosextra.*/
   public void setKilometrosextra(double kilometrosextra) {
      // Any double is accepted as is, including negatives and NaN.
      this.kilometrosextra=kilometrosextra;
   }

   /** Define el valor de la propiedad idpersonal.*/
   public void setIdpersonal(int idpersonal) {
      this.idpersonal=idpersonal;
   }

   /** Define el valor de la propiedad fechamod.*/
   public void setFechamod(Date fechamod) {
      this.fechamod=fechamod;
   }

   /** Define el valor de la propiedad horamod.*/
   public void setHoramod(Date horamod) {
      this.horamod=horamod;
   }

   // Metodos para obtener propiedades

   /** Obtiene el valor de la propiedad idciudad.*/
   public int getIdciudad() {
      return this.idciudad;
   }

   /** Obtiene el valor de la propiedad kilometrosextra.*/
   public double getKilometrosextra() {
      return this.kilometrosextra;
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


}
