package syveto.model.camiones;

import syveto.core.GenericModelMA;

/**
 * Implements GenericModelMA rather than GenericModel. It holds four numeric fields with no
 * validation.
 */
public class IvapreliqMA implements GenericModelMA {

   private int idpreliquidacion;
	private int idgasto;
	private double ivaal;
	/**
	 * ivaal and caniva are independent doubles. No code here derives one from the other.
	 */
	private double caniva;

   /**
   * Constructor. Crea un objeto sin valores
   */
   public IvapreliqMA() {
   }

   /**
   * Constructor con identificationes
   */

   public IvapreliqMA(int idpreliquidacion, int idgasto, double ivaal) {
      // The identifying constructor takes ivaal along with idpreliquidacion and idgasto. caniva
      // stays 0.0 until setCaniva is called.
      this();
	  this.idpreliquidacion=idpreliquidacion;
    this.idgasto=idgasto;
    this.ivaal=ivaal;
   }

   // Metodos para definir propiedades

   /** Define el valor de la propiedad idpreliquidacion.*/
   public void setIdpreliquidacion(int idpreliquidacion) {
      this.idpreliquidacion=idpreliquidacion;
   }

   /** Define el valor de la propiedad idgasto.*/
   public void setIdgasto(int idgasto) {
      this.idgasto=idgasto;
   }

   /** Define el valor de la propiedad ivaal.*/
   public void setIvaal(double ivaal) {
      this.ivaal=ivaal;
   }

   /** Define el valor de la propiedad caniva.*/
   public void setCaniva(double caniva) {
      this.caniva=caniva;
   }

   // Metodos para obtener propiedades

   /** Obtiene el valor de la propiedad idpreliquidacion.*/
   public int getIdpreliquidacion() {
      return this.idpreliquidacion;
   }

   /** Obtiene el valor de la propiedad idgasto.*/
   public int getIdgasto() {
      return this.idgasto;
   }

   /** Obtiene el valor de la propiedad ivaal.*/
   public double getIvaal() {
      return this.ivaal;
   }

   /** Obtiene el valor de la propiedad caniva.*/
   public double getCaniva() {
      return this.caniva;
   }


}
