/*
 * Carries one set of integer indicator values alongside a two-part key, stored in private fields
 * behind paired setters and getters with no computation between them. The key can be passed to the
 * two-argument constructor or set later; its getters return "" in place of null. Each of the
 * twenty indicator fields is an int that starts at 0, so a freshly built object reads 0 for every
 * indicator until the setters fill it, and an unset indicator looks identical to one set to zero.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Multireporte_indicadores implements GenericModel {
    
    /**
     * Leaves both key Strings null and all twenty int indicators at 0.
     */
    public Multireporte_indicadores() {
    }

    /**
     * Chains to the no-arg constructor, then stores both key parts unchecked; either may be null
     * and will read back as "".
     */
    public Multireporte_indicadores(String cla_talon, String idoficina) {
        this();
        this.cla_talon = cla_talon;
        this.idoficina = idoficina;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIndicador_guia(int indicador_guia) {
        this.indicador_guia = indicador_guia;
    }

    /**
     * Takes an int rather than a Date; no range check is made, so any int, negative included, is
     * kept.
     */
    public void setFechadestinofinal(int fechadestinofinal) {
        this.fechadestinofinal = fechadestinofinal;
    }

    public void setOcurre(int ocurre) {
        this.ocurre = ocurre;
    }

    public void setServicioocurreatiempo(int servicioocurreatiempo) {
        this.servicioocurreatiempo = servicioocurreatiempo;
    }

    public void setEntregadeocurre(int entregadeocurre) {
        this.entregadeocurre = entregadeocurre;
    }

    public void setServicioEAD(int servicioEAD) {
        this.servicioEAD = servicioEAD;
    }

    public void setIndicador_deposito(int indicador_deposito) {
        this.indicador_deposito = indicador_deposito;
    }

    public void setConentregavalores(int conentregavalores) {
        this.conentregavalores = conentregavalores;
    }

    /**
     * Stored independently of conentregavalores; nothing here keeps the two values consistent with
     * each other.
     */
    public void setIndicadorentregavalores(int indicadorentregavalores) {
        this.indicadorentregavalores = indicadorentregavalores;
    }

    public void setEvidencias_completas_depositos(int evidencias_completas_depositos) {
        this.evidencias_completas_depositos = evidencias_completas_depositos;
    }

    public void setEvidencias_escaneadas(int evidencias_escaneadas) {
        this.evidencias_escaneadas = evidencias_escaneadas;
    }

    public void setNota_cargo_e(int nota_cargo_e) {
        this.nota_cargo_e = nota_cargo_e;
    }

    public void setNota_cargo_r(int nota_cargo_r) {
        this.nota_cargo_r = nota_cargo_r;
    }

    public void setRetorno_evidencias(int retorno_evidencias) {
        this.retorno_evidencias = retorno_evidencias;
    }

    public void setEvidencias(int evidencias) {
        this.evidencias = evidencias;
    }

    public void setCliente_fecha_compromiso(int cliente_fecha_compromiso) {
        this.cliente_fecha_compromiso = cliente_fecha_compromiso;
    }

    public void setTalon_pagado_tiempo(int talon_pagado_tiempo) {
        this.talon_pagado_tiempo = talon_pagado_tiempo;
    }

    public void setIncidencia(int incidencia) {
        this.incidencia = incidencia;
    }

    public void setTalones_saldados(int talones_saldados) {
        this.talones_saldados = talones_saldados;
    }

    public void setTipo_incidencia(int tipo_incidencia) {
        this.tipo_incidencia = tipo_incidencia;
    }

    /**
     * Returns "" for a null key so callers building lookups or text from it never receive null.
     */
    public String getCla_talon() {
        if (cla_talon == null)
          return "";
        return cla_talon;
    }

    /**
     * Same null-to-empty rule as getCla_talon; the pair (null, null) from the constructor reads
     * back as ("", "").
     */
    public String getIdoficina() {
        if (idoficina == null)
          return "";
        return idoficina;
    }

    public int getIndicador_guia() {
        return indicador_guia;
    }

    public int getFechadestinofinal() {
        return fechadestinofinal;
    }

    public int getOcurre() {
        return ocurre;
    }

    public int getServicioocurreatiempo() {
        return servicioocurreatiempo;
    }

    public int getEntregadeocurre() {
        return entregadeocurre;
    }

    public int getServicioEAD() {
        return servicioEAD;
    }

    public int getIndicador_deposito() {
        return indicador_deposito;
    }

    public int getConentregavalores() {
        return conentregavalores;
    }

    /**
     * Plain int read: returns 0 until set, with no conversion or validation.
     */
    public int getIndicadorentregavalores() {
        return indicadorentregavalores;
    }

    public int getEvidencias_completas_depositos() {
        return evidencias_completas_depositos;
    }

    public int getEvidencias_escaneadas() {
        return evidencias_escaneadas;
    }

    public int getNota_cargo_e() {
        return nota_cargo_e;
    }

    public int getNota_cargo_r() {
        return nota_cargo_r;
    }

    public int getRetorno_evidencias() {
        return retorno_evidencias;
    }

    public int getEvidencias() {
        return evidencias;
    }

    public int getCliente_fecha_compromiso() {
        return cliente_fecha_compromiso;
    }

    public int getTalon_pagado_tiempo() {
        return talon_pagado_tiempo;
    }

    public int getIncidencia() {
        return incidencia;
    }

    public int getTalones_saldados() {
        return talones_saldados;
    }

    /**
     * Returns 0 when never set; callers cannot tell an unset value from an explicit 0.
     */
    public int getTipo_incidencia() {
        return tipo_incidencia;
    }

    /**
     * Two String key fields followed by twenty int indicator fields; all start at their Java
     * defaults.
     */
    private String cla_talon;
    private String idoficina;
    private int indicador_guia;
    private int fechadestinofinal;
    private int ocurre;
    private int servicioocurreatiempo;
    private int entregadeocurre;
    private int servicioEAD;
    private int indicador_deposito;
    private int conentregavalores;
    private int indicadorentregavalores;
    private int evidencias_completas_depositos;
    private int evidencias_escaneadas;
    private int nota_cargo_e;
    private int nota_cargo_r;
    private int retorno_evidencias;
    private int evidencias;
    private int cliente_fecha_compromiso;
    private int talon_pagado_tiempo;
    private int incidencia;
    private int talones_saldados;
    private int tipo_incidencia;
}
