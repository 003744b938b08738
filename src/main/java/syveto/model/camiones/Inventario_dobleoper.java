package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable bean with no validation: every setter stores its argument as given. String getters never
 * return null, numeric fields read 0 until set, and Date fields read null until set.
 */
public class Inventario_dobleoper implements GenericModel {

   /**
    * idinventario and idviaje are long, unlike the int identifiers below. Copying either into an
    * int silently wraps values above 2147483647, e.g. 2147483648 becomes -2147483648.
    */
   private long idinventario;
	private long idviaje;
	private String folioviaje;
	private String idoficinaviaje;
	private int idoperador;
	private String noeconomico;
	private int idtipounidad;
	/**
	 * Amounts are plain doubles, so sums carry binary rounding, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004. Round before comparing or displaying totals.
	 */
	private double remanente_diesel;
	private double importe_diesel;
	private double importe_casetas;
	private String idvale;
	private int idliquidacion;
	private int anioliquidacion;
	private int idpersonal;
	/**
	 * fechamod and horamod are two independent Date fields. Nothing here combines them or keeps
	 * them consistent with each other.
	 */
	private Date fechamod;
	private Date horamod;
	private String observaciones;
	/**
	 * dieselreserva and importediseslreserva are set independently. Nothing here ties one to the
	 * other or to remanente_diesel and importe_diesel.
	 */
	private double dieselreserva;
	private double importediseslreserva;
	private String idvale_reserva;
	private int idpreliq;
	private int aniopreliq;
	private String clave;

   /**
   * Constructor. Crea un objeto sin valores
   */
   public Inventario_dobleoper() {
   }

   /**
   * Constructor con identificationes
   */

   public Inventario_dobleoper(long idinventario) {
      // Only idinventario is set. Every other field keeps its default of 0, 0.0 or null, and the
      // String fields read back as empty strings.
      this();
	  this.idinventario=idinventario;
   }

   // Metodos para definir propiedades

   /** Define el valor de la propiedad idinventario.*/
   public void setIdinventario(long idinventario) {
      this.idinventario=idinventario;
   }

   /** Define el valor de la propiedad idviaje.*/
   public void setIdviaje(long idviaje) {
      this.idviaje=idviaje;
   }

   /** Define el valor de la propiedad folioviaje.*/
   public void setFolioviaje(String folioviaje) {
      this.folioviaje=folioviaje;
   }

   /** Define el valor de la propiedad idoficinaviaje.*/
   public void setIdoficinaviaje(String idoficinaviaje) {
      this.idoficinaviaje=idoficinaviaje;
   }

   /** Define el valor de la propiedad idoperador.*/
   public void setIdoperador(int idoperador) {
      this.idoperador=idoperador;
   }

   /** Define el valor de la propiedad noeconomico.*/
   public void setNoeconomico(String noeconomico) {
      this.noeconomico=noeconomico;
   }

   /** Define el valor de la propiedad idtipounidad.*/
   public void setIdtipounidad(int idtipounidad) {
      this.idtipounidad=idtipounidad;
   }

   /** Define el valor de la propiedad remanente_diesel.*/
   public void setRemanente_diesel(double remanente_diesel) {
      this.remanente_diesel=remanente_diesel;
   }

   /** Define el valor de la propiedad importe_diesel.*/
   public void setImporte_diesel(double importe_diesel) {
      this.importe_diesel=importe_diesel;
   }

   /** Define el valor de la propiedad importe_casetas.*/
   public void setImporte_casetas(double importe_casetas) {
      this.importe_casetas=importe_casetas;
   }

   /** Define el valor de la propiedad idvale.*/
   public void setIdvale(String idvale) {
      this.idvale=idvale;
   }

   /** Define el valor de la propiedad idliquidacion.*/
   public void setIdliquidacion(int idliquidacion) {
      this.idliquidacion=idliquidacion;
   }

   /** Define el valor de la propiedad anioliquidacion.*/
   public void setAnioliquidacion(int anioliquidacion) {
      this.anioliquidacion=anioliquidacion;
   }

   /** Define el valor de la propiedad idpersonal.*/
   public void setIdpersonal(int idpersonal) {
      this.idpersonal=idpersonal;
   }

   /** Define el valor de la propiedad fechamod.*/
   public void setFechamod(Date fechamod) {
      // The Date reference is stored, not copied. Later changes to the caller's Date object show
      // up in this bean.
      this.fechamod=fechamod;
   }

   /** Define el valor de la propiedad horamod.*/
   public void setHoramod(Date horamod) {
      this.horamod=horamod;
   }

   /** Define el valor de la propiedad observaciones.*/
   public void setObservaciones(String observaciones) {
      this.observaciones=observaciones;
   }

   /** Define el valor de la propiedad dieselreserva.*/
   public void setDieselreserva(double dieselreserva) {
      this.dieselreserva=dieselreserva;
   }

   /** Define el valor de la propiedad importediseslreserva.*/
   public void setImportediseslreserva(double importediseslreserva) {
      this.importediseslreserva=importediseslreserva;
   }

   /** Define el valor de la propiedad idvale_reserva.*/
   public void setIdvale_reserva(String idvale_reserva) {
      this.idvale_reserva=idvale_reserva;
   }

   /** Define el valor de la propiedad idpreliq.*/
   public void setIdpreliq(int idpreliq) {
      this.idpreliq=idpreliq;
   }

   /** Define el valor de la propiedad aniopreliq.*/
   public void setAniopreliq(int aniopreliq) {
      this.aniopreliq=aniopreliq;
   }

   /** Define el valor de la propiedad clave.*/
   public void setClave(String clave) {
      this.clave=clave;
   }

   // Metodos para obtener propiedades

   /** Obtiene el valor de la propiedad idinventario.*/
   public long getIdinventario() {
      return this.idinventario;
   }

   /** Obtiene el valor de la propiedad idviaje.*/
   public long getIdviaje() {
      return this.idviaje;
   }

   /** Obtiene el valor de la propiedad folioviaje.*/
   public String getFolioviaje() {
       // Null maps to an empty string, so callers can use the result without a null check. As a
       // consequence, a field set to null and one set to "" read back the same.
       if (this.folioviaje == null) {
		return "";
	} else {
		return this.folioviaje;
       }
   }

   /** Obtiene el valor de la propiedad idoficinaviaje.*/
   public String getIdoficinaviaje() {
       if (this.idoficinaviaje == null) {
		return "";
	} else {
		return this.idoficinaviaje;
       }
   }

   /** Obtiene el valor de la propiedad idoperador.*/
   public int getIdoperador() {
      return this.idoperador;
   }

   /** Obtiene el valor de la propiedad noeconomico.*/
   public String getNoeconomico() {
       if (this.noeconomico == null) {
		return "";
	} else {
		return this.noeconomico;
       }
   }

   /** Obtiene el valor de la propiedad idtipounidad.*/
   public int getIdtipounidad() {
      return this.idtipounidad;
   }

   /** Obtiene el valor de la propiedad remanente_diesel.*/
   public double getRemanente_diesel() {
      return this.remanente_diesel;
   }

   /** Obtiene el valor de la propiedad importe_diesel.*/
   public double getImporte_diesel() {
      return this.importe_diesel;
   }

   /** Obtiene el valor de la propiedad importe_casetas.*/
   public double getImporte_casetas() {
      return this.importe_casetas;
   }

   /** Obtiene el valor de la propiedad idvale.*/
   public String getIdvale() {
       if (this.idvale == null) {
		return "";
	} else {
		return this.idvale;
       }
   }

   /** Obtiene el valor de la propiedad idliquidacion.*/
   public int getIdliquidacion() {
      return this.idliquidacion;
   }

   /** Obtiene el valor de la propiedad anioliquidacion.*/
   public int getAnioliquidacion() {
      return this.anioliquidacion;
   }

   /** Obtiene el valor de la propiedad idpersonal.*/
   public int getIdpersonal() {
      return this.idpersonal;
   }

   /** Obtiene el valor de la propiedad fechamod.*/
   public Date getFechamod() {
      // Returns the stored Date itself, or null if it was never set. Unlike the String getters,
      // there is no default.
      return this.fechamod;
   }

   /** Obtiene el valor de la propiedad horamod.*/
   public Date getHoramod() {
      return this.horamod;
   }

   /** Obtiene el valor de la propiedad observaciones.*/
   public String getObservaciones() {
       if (this.observaciones == null) {
		return "";
	} else {
		return this.observaciones;
       }
   }

   /** Obtiene el valor de la propiedad dieselreserva.*/
   public double getDieselreserva() {
      return this.dieselreserva;
   }

   /** Obtiene el valor de la propiedad importediseslreserva.*/
   public double getImportediseslreserva() {
      return this.importediseslreserva;
   }

   /** Obtiene el valor de la propiedad idvale_reserva.*/
   public String getIdvale_reserva() {
       if (this.idvale_reserva == null) {
		return "";
	} else {
		return this.idvale_reserva;
       }
   }

   /** Obtiene el valor de la propiedad idpreliq.*/
   public int getIdpreliq() {
      return this.idpreliq;
   }

   /** Obtiene el valor de la propiedad aniopreliq.*/
   public int getAniopreliq() {
      return this.aniopreliq;
   }

   /** Obtiene el valor de la propiedad clave.*/
   public String getClave() {
       if (this.clave == null) {
		return "";
	} else {
		return this.clave;
       }
   }


}
