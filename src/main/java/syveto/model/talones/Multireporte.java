/*
 * Holds one record of values in private fields, each reachable through a paired setter and getter,
 * with no logic linking one field to another and no required order of calls. An object is built
 * empty or with the key passed to the one-argument constructor, then filled field by field through
 * the setters. String getters turn a null field into an empty string, so text reads never yield
 * null, while Date getters return the stored reference, which stays null until set. Numeric fields
 * start at zero, so an unset number reads the same as one explicitly set to zero.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Multireporte implements GenericModel {

    /**
     * Leaves every field at its Java default: Strings and Dates null, ints and longs 0, importe
     * 0.0; getCla_talon() on such an object therefore returns "" rather than null.
     */
    public Multireporte() {
    }

    /**
     * Chains to the no-arg constructor first so anything done there also runs, then stores the key
     * as given; null is accepted and later reads back as "" through getCla_talon().
     */
    public Multireporte(String cla_talon) {
        this();
        this.cla_talon = cla_talon;
    }

    /**
     * Stores the value unchecked, so null and an empty string both read back as "" through
     * getCla_talon(), and the two cannot be told apart afterwards.
     */
    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setTipopago(int tipopago) {
        this.tipopago = tipopago;
    }

    /**
     * Keeps the caller's Date object itself, not a copy, so later changes made to that Date
     * through the caller's reference also show up in this record; every Date setter in this class
     * works the same way.
     */
    public void setFechatalon(Date fechatalon) {
        this.fechatalon = fechatalon;
    }

    public void setHoratalon(Date horatalon) {
        this.horatalon = horatalon;
    }

    public void setIdremitente(int idremitente) {
        this.idremitente = idremitente;
    }

    public void setCdorigen(int cdorigen) {
        this.cdorigen = cdorigen;
    }

    public void setIddestinatario(int iddestinatario) {
        this.iddestinatario = iddestinatario;
    }

    public void setCddestino(int cddestino) {
        this.cddestino = cddestino;
    }

    /**
     * No rounding or range check is made; a negative, zero or NaN amount is stored and returned
     * exactly as given.
     */
    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setGuiainicial(String guiainicial) {
        this.guiainicial = guiainicial;
    }

    public void setFechaguiainicial(Date fechaguiainicial) {
        this.fechaguiainicial = fechaguiainicial;
    }

    public void setNodep(String nodep) {
        this.nodep = nodep;
    }

    public void setFechadeposito(Date fechadeposito) {
        this.fechadeposito = fechadeposito;
    }

    public void setIncidencia_co(int incidencia_co) {
        this.incidencia_co = incidencia_co;
    }

    public void setFechaentrega(Date fechaentrega) {
        this.fechaentrega = fechaentrega;
    }

    public void setFechaevidenciascan(Date fechaevidenciascan) {
        this.fechaevidenciascan = fechaevidenciascan;
    }

    public void setNo_nota(String no_nota) {
        this.no_nota = no_nota;
    }

    public void setFecha_notae(Date fecha_notae) {
        this.fecha_notae = fecha_notae;
    }

    public void setNotarecibidaporsucursal(int notarecibidaporsucursal) {
        this.notarecibidaporsucursal = notarecibidaporsucursal;
    }

    public void setFecha_notar(Date fecha_notar) {
        this.fecha_notar = fecha_notar;
    }

    /**
     * Takes a long, unlike the int counters and ids around it, so a value such as 3000000000 is
     * kept intact instead of overflowing.
     */
    public void setNo_rel(long no_rel) {
        this.no_rel = no_rel;
    }

    public void setNo_rel_fecha(Date no_rel_fecha) {
        this.no_rel_fecha = no_rel_fecha;
    }

    public void setFecharecibio(Date fecharecibio) {
        this.fecharecibio = fecharecibio;
    }

    public void setFechapago(Date fechapago) {
        this.fechapago = fechapago;
    }

    public void setFecha_pagocompromiso(Date fecha_pagocompromiso) {
        this.fecha_pagocompromiso = fecha_pagocompromiso;
    }

    public void setContador_no_rel(int contador_no_rel) {
        this.contador_no_rel = contador_no_rel;
    }

    /**
     * Also a long like no_rel; any value passed in is stored without comparison to no_rel or to
     * contador_no_rel.
     */
    public void setNo_relinicial(long no_relinicial) {
        this.no_relinicial = no_relinicial;
    }

    public void setFecharecibioinicial(Date fecharecibioinicial) {
        this.fecharecibioinicial = fecharecibioinicial;
    }

    public void setFechapagoinicial(Date fechapagoinicial) {
        this.fechapagoinicial = fechapagoinicial;
    }

    public void setFecha_pagocompromisoinicial(Date fecha_pagocompromisoinicial) {
        this.fecha_pagocompromisoinicial = fecha_pagocompromisoinicial;
    }

    public void setConentregavalores(int conentregavalores) {
        this.conentregavalores = conentregavalores;
    }

    public void setFechaentregavalores(Date fechaentregavalores) {
        this.fechaentregavalores = fechaentregavalores;
    }

    public void setOcurre(int ocurre) {
        this.ocurre = ocurre;
    }

    public void setFechaocurre(Date fechaocurre) {
        this.fechaocurre = fechaocurre;
    }

    public void setTp_dc(int tp_dc) {
        this.tp_dc = tp_dc;
    }

    public void setFecharecuperaciondestino(Date fecharecuperaciondestino) {
        this.fecharecuperaciondestino = fecharecuperaciondestino;
    }

    public void setEvidencias_talon(int evidencias_talon) {
        this.evidencias_talon = evidencias_talon;
    }

    public void setEvidencias_recibidas(int evidencias_recibidas) {
        this.evidencias_recibidas = evidencias_recibidas;
    }

    public void setIdzonainfluorig(int idzonainfluorig) {
        this.idzonainfluorig = idzonainfluorig;
    }

    public void setIdoficinaorig(String idoficinaorig) {
        this.idoficinaorig = idoficinaorig;
    }

    public void setIdzonainfluedes(int idzonainfluedes) {
        this.idzonainfluedes = idzonainfluedes;
    }

    public void setIdoficinades(String idoficinades) {
        this.idoficinades = idoficinades;
    }

    public void setCompleto(int completo) {
        this.completo = completo;
    }

    public void setIdofirte(String idofirte) {
        this.idofirte = idofirte;
    }

    public void setIdofidest(String idofidest) {
        this.idofidest = idofidest;
    }

    public void setFechaprobable_guiainicial(Date fechaprobable_guiainicial) {
        this.fechaprobable_guiainicial = fechaprobable_guiainicial;
    }

    public void setFechaprobable_destino(Date fechaprobable_destino) {
        this.fechaprobable_destino = fechaprobable_destino;
    }

    public void setFechaprobable_dep(Date fechaprobable_dep) {
        this.fechaprobable_dep = fechaprobable_dep;
    }

    public void setFechaprobable_nc(Date fechaprobable_nc) {
        this.fechaprobable_nc = fechaprobable_nc;
    }

    public void setFechaprobable_entrega(Date fechaprobable_entrega) {
        this.fechaprobable_entrega = fechaprobable_entrega;
    }

    /**
     * Maps a null field to "" so callers can compare or concatenate without a null check; after
     * new Multireporte() this returns "", and after setCla_talon("A1") it returns "A1".
     */
    public String getCla_talon() {
        if (cla_talon == null)
          return "";
        return cla_talon;
    }

    public String getIdoficina() {
        if (idoficina == null)
          return "";
        return idoficina;
    }

    public int getTipopago() {
        return tipopago;
    }

    /**
     * Returns null until setFechatalon is called, unlike the String getters, so callers must check
     * for null before formatting or comparing the date.
     */
    public Date getFechatalon() {
        return fechatalon;
    }

    public Date getHoratalon() {
        return horatalon;
    }

    public int getIdremitente() {
        return idremitente;
    }

    public int getCdorigen() {
        return cdorigen;
    }

    public int getIddestinatario() {
        return iddestinatario;
    }

    public int getCddestino() {
        return cddestino;
    }

    /**
     * Reads 0.0 on a record whose amount was never set, which cannot be distinguished from an
     * amount explicitly set to zero.
     */
    public double getImporte() {
        return importe;
    }

    public String getGuiainicial() {
        if (guiainicial == null)
          return "";
        return guiainicial;
    }

    public Date getFechaguiainicial() {
        return fechaguiainicial;
    }

    /**
     * Follows the same null-to-empty rule as getCla_talon: setNodep(null) and setNodep("") both
     * read back as "".
     */
    public String getNodep() {
        if (nodep == null)
          return "";
        return nodep;
    }

    public Date getFechadeposito() {
        return fechadeposito;
    }

    public int getIncidencia_co() {
        return incidencia_co;
    }

    public Date getFechaentrega() {
        return fechaentrega;
    }

    public Date getFechaevidenciascan() {
        return fechaevidenciascan;
    }

    public String getNo_nota() {
        if (no_nota == null)
          return "";
        return no_nota;
    }

    public Date getFecha_notae() {
        return fecha_notae;
    }

    public int getNotarecibidaporsucursal() {
        return notarecibidaporsucursal;
    }

    public Date getFecha_notar() {
        return fecha_notar;
    }

    /**
     * Returns 0 when never set; because the field is a long, values above 2147483647 come back
     * unchanged.
     */
    public long getNo_rel() {
        return no_rel;
    }

    public Date getNo_rel_fecha() {
        return no_rel_fecha;
    }

    public Date getFecharecibio() {
        return fecharecibio;
    }

    public Date getFechapago() {
        return fechapago;
    }

    public Date getFecha_pagocompromiso() {
        return fecha_pagocompromiso;
    }

    public int getContador_no_rel() {
        return contador_no_rel;
    }

    public long getNo_relinicial() {
        return no_relinicial;
    }

    public Date getFecharecibioinicial() {
        return fecharecibioinicial;
    }

    public Date getFechapagoinicial() {
        return fechapagoinicial;
    }

    public Date getFecha_pagocompromisoinicial() {
        return fecha_pagocompromisoinicial;
    }

    public int getConentregavalores() {
        return conentregavalores;
    }

    public Date getFechaentregavalores() {
        return fechaentregavalores;
    }

    public int getOcurre() {
        return ocurre;
    }

    public Date getFechaocurre() {
        return fechaocurre;
    }

    public int getTp_dc() {
        return tp_dc;
    }

    public Date getFecharecuperaciondestino() {
        return fecharecuperaciondestino;
    }

    public int getEvidencias_talon() {
        return evidencias_talon;
    }

    public int getEvidencias_recibidas() {
        return evidencias_recibidas;
    }

    public int getIdzonainfluorig() {
        return idzonainfluorig;
    }

    /**
     * Like the other String getters here, never returns null; an unset idoficinaorig reads as "".
     */
    public String getIdoficinaorig() {
        if (idoficinaorig == null)
          return "";
        return idoficinaorig;
    }

    public int getIdzonainfluedes() {
        return idzonainfluedes;
    }

    public String getIdoficinades() {
        if (idoficinades == null)
          return "";
        return idoficinades;
    }

    /**
     * An int, not a boolean: the class puts no limit on its values, so whatever int was set,
     * including negatives, is returned as is.
     */
    public int getCompleto() {
        return completo;
    }

    public String getIdofirte() {
        if (idofirte == null)
          return "";
        return idofirte;
    }

    /**
     * Last of the null-safe String getters; the Date getters that follow have no such fallback and
     * may return null.
     */
    public String getIdofidest() {
        if (idofidest == null)
          return "";
        return idofidest;
    }

    public Date getFechaprobable_guiainicial() {
        return fechaprobable_guiainicial;
    }

    public Date getFechaprobable_destino() {
        return fechaprobable_destino;
    }

    public Date getFechaprobable_dep() {
        return fechaprobable_dep;
    }

    public Date getFechaprobable_nc() {
        return fechaprobable_nc;
    }

    public Date getFechaprobable_entrega() {
        return fechaprobable_entrega;
    }

    /**
     * These defaults (null, 0, 0L, 0.0) are what the getters report before any setter runs, with
     * null Strings surfacing as "".
     */
    private String cla_talon;
    private String idoficina;
    private int tipopago;
    private Date fechatalon;
    private Date horatalon;
    private int idremitente;
    private int cdorigen;
    private int iddestinatario;
    private int cddestino;
    private double importe;
    private String guiainicial;
    private Date fechaguiainicial;
    private String nodep;
    private Date fechadeposito;
    private int incidencia_co;
    private Date fechaentrega;
    private Date fechaevidenciascan;
    private String no_nota;
    private Date fecha_notae;
    private int notarecibidaporsucursal;
    private Date fecha_notar;
    /**
     * One of only two long fields, alongside no_relinicial; the remaining whole-number fields are
     * int.
     */
    private long no_rel;
    private Date no_rel_fecha;
    private Date fecharecibio;
    private Date fechapago;
    private Date fecha_pagocompromiso;
    private int contador_no_rel;
    private long no_relinicial;
    private Date fecharecibioinicial;
    private Date fechapagoinicial;
    private Date fecha_pagocompromisoinicial;
    private int conentregavalores;
    private Date fechaentregavalores;
    private int ocurre;
    private Date fechaocurre;
    private int tp_dc;
    private Date fecharecuperaciondestino;
    private int evidencias_talon;
    private int evidencias_recibidas;
    private int idzonainfluorig;
    private String idoficinaorig;
    private int idzonainfluedes;
    private String idoficinades;
    private int completo;
    private String idofirte;
    private String idofidest;
    /**
     * This group of Date fields, like every Date here, is null on a new object and shares its
     * reference with whatever the caller passed in.
     */
    private Date fechaprobable_guiainicial;
    private Date fechaprobable_destino;
    private Date fechaprobable_dep;
    private Date fechaprobable_nc;
    private Date fechaprobable_entrega;
}
