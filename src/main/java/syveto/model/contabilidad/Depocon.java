package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable holder keyed by no_depo alone. Every other field keeps its Java default (0, 0.0 or null)
 * until set, and no setter checks its argument.
 */
public class Depocon implements GenericModel {

    private long no_depo;
    private Date fecha;
    private String oficina;
    private Date hora1;
    private String jefe;
    private String unidad;
    private int operador;
    private int idpersonal;
    /**
     * Unlike the other fields, IdPoliza starts with a capital letter. getIdPoliza and setIdPoliza
     * read and write it.
     */
    private long IdPoliza;
    /**
     * sum_tot is stored as given, and nothing in this class computes it from other fields. As a
     * binary double, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double sum_tot;
    /**
     * no_guia is a String, so leading zeros survive: "007" stays "007", where a numeric type would
     * keep 7.
     */
    private String no_guia;
    private int tipo;
    private int idinforme;
    private int tipounidad;

    /**
     * Constructs a Depocon instance.
     */
    public Depocon() {
    }

    /**
     * Constructs a Depocon instance with initial NO_DEPO.
     *
     * @param no_depo the initial depocon's no_depo, a long that is part of the
     * primary key.
     */
    public Depocon(long no_depo) {
        this();
        // Only no_depo is set. The int fields stay 0, sum_tot stays 0.0, and the String and Date
        // fields stay null.
        this.no_depo = no_depo;
    }

    /**
     * Sets the depocon's NO_DEPO field.
     *
     * @param no_depo the new no_depo value, a long that is part of the primary
     * key.
     */
    public void setNo_depo(long no_depo) {
        this.no_depo = no_depo;
    }

    /**
     * Sets the depocon's FECHA field.
     *
     * @param fecha the new fecha value.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * Sets the depocon's OFICINA field.
     *
     * @param oficina the new oficina value.
     */
    public void setOficina(String oficina) {
        this.oficina = oficina;
    }

    /**
     * Sets the depocon's HORA1 field.
     *
     * @param hora1 the new hora1 value.
     */
    public void setHora1(Date hora1) {
        this.hora1 = hora1;
    }

    /**
     * Sets the depocon's JEFE field.
     *
     * @param jefe the new jefe value.
     */
    public void setJefe(String jefe) {
        this.jefe = jefe;
    }

    /**
     * Sets the depocon's UNIDAD field.
     *
     * @param unidad the new unidad value.
     */
    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    /**
     * Sets the depocon's OPERADOR field.
     *
     * @param operador the new operador value.
     */
    public void setOperador(int operador) {
        this.operador = operador;
    }

    /**
     * Sets the depocon's IDPERSONAL field.
     *
     * @param idpersonal the new idpersonal value.
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Sets the depocon's IDPOLIZA field.
     *
     * @param IdPoliza the new IdPoliza value.
     */
    public void setIdPoliza(long IdPoliza) {
        this.IdPoliza = IdPoliza;
    }

    /**
     * Sets the depocon's SUM_TOT field.
     *
     * @param sum_tot the new sum_tot value.
     */
    public void setSum_tot(double sum_tot) {
        this.sum_tot = sum_tot;
    }

    /**
     * Sets the depocon's NO_GUIA field.
     *
     * @param no_guia the new no_guia value.
     */
    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    /**
     * Sets the depocon's TIPO field.
     *
     * @param tipo the new tipo value.
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     * Sets the depocon's IDINFORME field.
     *
     * @param idinforme the new idinforme value.
     */
    public void setIdinforme(int idinforme) {
        this.idinforme = idinforme;
    }

    /**
     * Sets the depocon's TIPOUNIDAD field.
     *
     * @param tipounidad the new tipounidad value.
     */
    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    /**
     * Returns the depocon's NO_DEPO field.
     *
     * @return a long with the depocon's no_depo.
     */
    public long getNo_depo() {
        return this.no_depo;
    }

    /**
     * Returns the depocon's FECHA field.
     *
     * @return a Date with the depocon's fecha.
     */
    public Date getFecha() {
        // fecha and hora1 return null when unset and otherwise the stored Date itself, so a caller
        // that mutates it changes this record.
        return this.fecha;
    }

    /**
     * Returns the depocon's OFICINA field.
     *
     * @return a String with the depocon's oficina.
     */
    public String getOficina() {
        // oficina, jefe, unidad and no_guia all map null to "", so callers never receive null from
        // those getters.
        if (oficina == null) {
            return "";
        }
        return this.oficina;
    }

    /**
     * Returns the depocon's HORA1 field.
     *
     * @return a Date with the depocon's hora1.
     */
    public Date getHora1() {
        return this.hora1;
    }

    /**
     * Returns the depocon's JEFE field.
     *
     * @return a String with the depocon's jefe.
     */
    public String getJefe() {
        if (jefe == null) {
            return "";
        }
        return this.jefe;
    }

    /**
     * Returns the depocon's UNIDAD field.
     *
     * @return a String with the depocon's unidad.
     */
    public String getUnidad() {
        if (unidad == null) {
            return "";
        }
        return this.unidad;
    }

    /**
     * Returns the depocon's OPERADOR field.
     *
     * @return an int with the depocon's operador.
     */
    public int getOperador() {
        return this.operador;
    }

    /**
     * Returns the depocon's IDPERSONAL field.
     *
     * @return an int with the depocon's idpersonal.
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Returns the depocon's IDPOLIZA field.
     *
     * @return a long with the depocon's IdPoliza.
     */
    public long getIdPoliza() {
        return this.IdPoliza;
    }

    /**
     * Returns the depocon's SUM_TOT field.
     *
     * @return a double with the depocon's sum_tot.
     */
    public double getSum_tot() {
        return this.sum_tot;
    }

    /**
     * Returns the depocon's NO_GUIA field.
     *
     * @return a String with the depocon's no_guia.
     */
    public String getNo_guia() {
        if (no_guia == null) {
            return "";
        }
        return this.no_guia;
    }

    /**
     * Returns the depocon's TIPO field.
     *
     * @return an int with the depocon's tipo.
     */
    public int getTipo() {
        return this.tipo;
    }

    /**
     * Returns the depocon's IDINFORME field.
     *
     * @return an int with the depocon's idinforme.
     */
    public int getIdinforme() {
        // idinforme, tipo and tipounidad return 0 when never set, the same as an explicit 0.
        return this.idinforme;
    }

    /**
     * Returns the depocon's TIPOUNIDAD field.
     *
     * @return an int with the depocon's tipounidad.
     */
    public int getTipounidad() {
        return this.tipounidad;
    }
}
