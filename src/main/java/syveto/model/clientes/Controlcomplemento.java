package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder with a six-value search constructor. Like the other models here, it validates
 * nothing it is given.
 */
public class Controlcomplemento implements GenericModel{

    private long    idsolicitud;
    private String  idper_fac;
    private int     idempresa;
    private int     idnomina_liq;
    private int     idtipo;
    private String  idoficina;
    private String  serie;
    private String  folio;
    private String  razonsocialord;
    private String  rfcord;
    /**
     * montoneto is a double, so decimal amounts are approximate: adding 0.1 ten times gives
     * 0.9999999999999999, not 1.0.
     */
    private double  montoneto;
    private int     idpersonal;
    private Date    fechapago;
    private int     formapago;
    private Date    fechamod;
    private Date    horamod;
    private int     estatus;
    /**
     * uuid is kept as plain text rather than java.util.UUID, so its format and letter case are
     * exactly what the setter received.
     */
    private String  uuid;

    /**
    * Constructor por defecto
    */
    public Controlcomplemento() {
    }

    /**
    * Constructor de busqueda
    */
  public Controlcomplemento(long idsolicitud, String idper_fac, int idempresa, int idnomina_liq, int idtipo, String idoficina) {
        // Sets the six search values. idsolicitud is a long; the rest are int or String. An unset
        // montoneto reads 0.0, and unset estatus and formapago read 0.
        this();
        this.idsolicitud = idsolicitud;
        this.idper_fac = idper_fac;
        this.idempresa = idempresa;
        this.idnomina_liq = idnomina_liq;
        this.idtipo = idtipo;
        this.idoficina = idoficina;
    }
    /**
    * idsolicitud
    * @param idsolicitud El campo idsolicitud
     */
    public void setIdsolicitud(long idsolicitud) {
        this.idsolicitud = idsolicitud;
    }
    /**
    * idper_fac
    * @param idper_fac El campo idper_fac
     */
    public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }
    /**
    * idempresa
    * @param idempresa El campo idempresa
     */
    public void setIdempresa(int idempresa) {
        this.idempresa = idempresa;
    }
    /**
    * idnomina_liq
    * @param idnomina_liq El campo idnomina_liq
     */
    public void setIdnomina_liq(int idnomina_liq) {
        this.idnomina_liq = idnomina_liq;
    }
    /**
    * idtipo
    * @param idtipo El campo idtipo
     */
    public void setIdtipo(int idtipo) {
        this.idtipo = idtipo;
    }
    /**
    * idoficina
    * @param idoficina El campo idoficina
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }
    /**
    * serie
    * @param serie El campo serie
     */
    public void setSerie(String serie) {
        this.serie = serie;
    }
    /**
    * folio
    * @param folio El campo folio
     */
    public void setFolio(String folio) {
        this.folio = folio;
    }
    /**
    * razonsocialord
    * @param razonsocialord El campo razonsocialord
     */
    public void setRazonsocialord(String razonsocialord) {
        this.razonsocialord = razonsocialord;
    }
    /**
    * rfcord
    * @param rfcord El campo rfcord
     */
    public void setRfcord(String rfcord) {
        this.rfcord = rfcord;
    }
    /**
    * montoneto
    * @param montoneto El campo montoneto
     */
    public void setMontoneto(double montoneto) {
        this.montoneto = montoneto;
    }
    /**
    * idpersonal
    * @param idpersonal El campo idpersonal
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    /**
    * fechapago
    * @param fechapago El campo fechapago
     */
    public void setFechapago(Date fechapago) {
        this.fechapago = fechapago;
    }
    /**
    * formapago
    * @param formapago El campo formapago
     */
    public void setFormapago(int formapago) {
        this.formapago = formapago;
    }
    /**
    * fechamod
    * @param fechamod El campo fechamod
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }
    /**
    * horamod
    * @param horamod El campo horamod
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    /**
    * estatus
    * @param estatus El campo estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    /**
    * uuid
    * @param uuid El campo uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
        /**
     * Obtiene idsolicitud
     * @return idsolicitud
     */
    public long getIdsolicitud() {
        return idsolicitud;
    }
   /**
     * Obtiene idper_fac
     * @return idper_fac
     */
    public String getIdper_fac() {
        // A null idper_fac reads back as "". The same holds for idoficina, serie, folio,
        // razonsocialord, rfcord and uuid.
        if( idper_fac == null) {
            return "";
        } else {
            return idper_fac;
        }
    }
   /**
     * Obtiene idempresa
     * @return idempresa
     */
    public int getIdempresa() {
        return idempresa;
    }
   /**
     * Obtiene idnomina_liq
     * @return idnomina_liq
     */
    public int getIdnomina_liq() {
        return idnomina_liq;
    }
   /**
     * Obtiene idtipo
     * @return idtipo
     */
    public int getIdtipo() {
        return idtipo;
    }
   /**
     * Obtiene idoficina
     * @return idoficina
     */
    public String getIdoficina() {
        if( idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }
   /**
     * Obtiene serie
     * @return serie
     */
    public String getSerie() {
        if( serie == null) {
            return "";
        } else {
            return serie;
        }
    }
   /**
     * Obtiene folio
     * @return folio
     */
    public String getFolio() {
        if( folio == null) {
            return "";
        } else {
            return folio;
        }
    }
   /**
     * Obtiene razonsocialord
     * @return razonsocialord
     */
    public String getRazonsocialord() {
        if( razonsocialord == null) {
            return "";
        } else {
            return razonsocialord;
        }
    }
   /**
     * Obtiene rfcord
     * @return rfcord
     */
    public String getRfcord() {
        if( rfcord == null) {
            return "";
        } else {
            return rfcord;
        }
    }
   /**
     * Obtiene montoneto
     * @return montoneto
     */
    public double getMontoneto() {
        return montoneto;
    }
   /**
     * Obtiene idpersonal
     * @return idpersonal
     */
    public int getIdpersonal() {
        return idpersonal;
    }
   /**
     * Obtiene fechapago
     * @return fechapago
     */
    public Date getFechapago() {
        // fechapago is stored apart from fechamod and horamod. All three getters return the stored
        // reference and may return null.
        return fechapago;
    }
   /**
     * Obtiene formapago
     * @return formapago
     */
    public int getFormapago() {
        return formapago;
    }
   /**
     * Obtiene fechamod
     * @return fechamod
     */
    public Date getFechamod() {
        return fechamod;
    }
   /**
     * Obtiene horamod
     * @return horamod
     */
    public Date getHoramod() {
        return horamod;
    }
   /**
     * Obtiene estatus
     * @return estatus
     */
    public int getEstatus() {
        return estatus;
    }
   /**
     * Obtiene uuid
     * @return uuid
     */
    public String getUuid() {
        // A missing uuid reads as "", so use isEmpty() rather than a null check to learn whether
        // one was set.
        if( uuid == null) {
            return "";
        } else {
            return uuid;
        }
    }
}
