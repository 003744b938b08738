/*
 * Reads and writes rows of the talones.multireporte_indicadores table over JDBC, keyed by the pair
 * cla_talon and idoficina, and maps each row to a Multireporte_indicadores entity. Every public
 * method gets its own connection from persistencia for the injected server name, builds a prepared
 * statement from the SQL constants or from a CriteriaBuilder, and closes the statement, result set
 * and connection in its finally block. The instance keeps one piece of shared state, lastQuery,
 * which each call resets and then fills with the rendered SQL it ran. edit calls find first, and
 * after a successful update it replaces lastQuery with a statement that holds only the changed
 * columns. Join queries pass each row to getMapFromRS, which fills this entity and then hands the
 * same row to the next join's DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Multireporte_indicadores;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase con los metodos DAO para la tabla multireporte_indicadores.
 */
public class Multireporte_indicadoresDao implements GenericDao<Multireporte_indicadores> {

    /** Referencia a la clase Persistencia. **/
    protected Persistencia persistencia;
    /** Nombre del servidor de base de datos. **/
    protected String server;
    /** Ultimo query ejecutado en la base de datos. **/
    protected String lastQuery = "";

    /**
     * getCount(CriteriaBuilder) uses this as its base statement, and a criteria filter is appended
     * to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.multireporte_indicadores";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.multireporte_indicadores";
    private static final String FIND_BY_ID = "SELECT * FROM talones.multireporte_indicadores WHERE cla_talon = ? AND idoficina = ? ";
    /**
     * No column list is given, so the 22 placeholders follow the table's physical column order,
     * and create must bind values in exactly that order.
     */
    private static final String INSERT = "INSERT INTO talones.multireporte_indicadores VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.multireporte_indicadores WHERE cla_talon = ? AND idoficina = ? ";
    /**
     * This holds 20 SET placeholders followed by the two key placeholders, 22 in all, and edit
     * binds them in that order.
     */
    private static final String UPDATE = "UPDATE talones.multireporte_indicadores SET indicador_guia = ?, fechadestinofinal = ?, ocurre = ?, servicioocurreatiempo = ?, entregadeocurre = ?, servicioEAD = ?, indicador_deposito = ?, conentregavalores = ?, indicadorentregavalores = ?, evidencias_completas_depositos = ?, evidencias_escaneadas = ?, nota_cargo_e = ?, nota_cargo_r = ?, retorno_evidencias = ?, evidencias = ?, cliente_fecha_compromiso = ?, talon_pagado_tiempo = ?, incidencia = ?, talones_saldados = ?, tipo_incidencia = ? WHERE cla_talon = ? AND idoficina = ?";

    /**
     * Constructor para la clase Multireporte_indicadoresDao.
     * 
     * @param persistencia El objeto de persistencia de datos.
     * @param server El nombre del servidor de base de datos.
     */
    @Inject
    public Multireporte_indicadoresDao(Persistencia persistencia, @Named("Server23") String server) {
        // Guice injects the server name bound as "Server23", and every method passes it to
        // persistencia.connect.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL of the most recent call on this instance. After edit it is the diff
     * statement from getShortUpdate, which is empty when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Multireporte_indicadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based, and the post-increment moves i on by one for each bind,
            // ending at 23 after the 22 values.
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIndicador_guia());
            pp.setInt(i++, o.getFechadestinofinal());
            pp.setInt(i++, o.getOcurre());
            pp.setInt(i++, o.getServicioocurreatiempo());
            pp.setInt(i++, o.getEntregadeocurre());
            pp.setInt(i++, o.getServicioEAD());
            pp.setInt(i++, o.getIndicador_deposito());
            pp.setInt(i++, o.getConentregavalores());
            pp.setInt(i++, o.getIndicadorentregavalores());
            pp.setInt(i++, o.getEvidencias_completas_depositos());
            pp.setInt(i++, o.getEvidencias_escaneadas());
            pp.setInt(i++, o.getNota_cargo_e());
            pp.setInt(i++, o.getNota_cargo_r());
            pp.setInt(i++, o.getRetorno_evidencias());
            pp.setInt(i++, o.getEvidencias());
            pp.setInt(i++, o.getCliente_fecha_compromiso());
            pp.setInt(i++, o.getTalon_pagado_tiempo());
            pp.setInt(i++, o.getIncidencia());
            pp.setInt(i++, o.getTalones_saldados());
            pp.setInt(i++, o.getTipo_incidencia());
            // lastQuery is rendered before execution so that, if executeUpdate fails, the log
            // entry shows the statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            // The exception is logged with the rendered SQL and the current stack, then returned
            // as -1 so callers can tell it apart from a row count, which is never negative.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Multireporte_indicadores obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery. It returns null both
        // when no row has this key and when its query fails, so edit returns -1 in either case
        // without sending the UPDATE.
        Multireporte_indicadores original = find(obj);
        if (original != null) {
            Multireporte_indicadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The whole row is written from obj, not only the changed fields. The original row
                // is kept only to build the diff for lastQuery.
                pp.setInt(i++, o.getIndicador_guia());
                pp.setInt(i++, o.getFechadestinofinal());
                pp.setInt(i++, o.getOcurre());
                pp.setInt(i++, o.getServicioocurreatiempo());
                pp.setInt(i++, o.getEntregadeocurre());
                pp.setInt(i++, o.getServicioEAD());
                pp.setInt(i++, o.getIndicador_deposito());
                pp.setInt(i++, o.getConentregavalores());
                pp.setInt(i++, o.getIndicadorentregavalores());
                pp.setInt(i++, o.getEvidencias_completas_depositos());
                pp.setInt(i++, o.getEvidencias_escaneadas());
                pp.setInt(i++, o.getNota_cargo_e());
                pp.setInt(i++, o.getNota_cargo_r());
                pp.setInt(i++, o.getRetorno_evidencias());
                pp.setInt(i++, o.getEvidencias());
                pp.setInt(i++, o.getCliente_fecha_compromiso());
                pp.setInt(i++, o.getTalon_pagado_tiempo());
                pp.setInt(i++, o.getIncidencia());
                pp.setInt(i++, o.getTalones_saldados());
                pp.setInt(i++, o.getTipo_incidencia());
                // The key values go in last, at positions 21 and 22, to match the WHERE clause
                // that closes UPDATE.
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate gives 0 or more on success, so the diff replaces lastQuery
                // whenever no exception was raised, including when 0 rows matched.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Multireporte_indicadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Multireporte_indicadores find(Multireporte_indicadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result gives null, the same value returned for an SQLException, so a caller
            // cannot tell a missing row from a failed query.
            if(!rs.next()) {
                return null;
            }
            // Only the first row is read. The parameter is reassigned to a new entity, so the
            // caller's object is not changed.
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join SQL runs as it is. With bound values, " WHERE " is put
            // before the prepared criteria. Otherwise the criteria text is appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // A new iterator is taken for each row so the chain starts again from the first
                // join. Passing null as the current join makes getMapFromRS take its alias from
                // that first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Multireporte_indicadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Multireporte_indicadores o = null;
        List<Multireporte_indicadores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            // getEntityFromRS returns null only for a null result set, so inside this loop every
            // row is added.
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Multireporte_indicadores> findAll() {
        // A null CriteriaBuilder selects the base statement with no filter, so every row of the
        // table is loaded.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, narrowed by the criteria when cb is given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null criteria leaves GET_COUNT unfiltered, so this counts every row.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database server's clock, not the JVM's. This method
            // does not change lastQuery and logs the literal SQL on failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            // java.sql.Timestamp is a subclass of java.util.Date, so it is returned as it is. A
            // SQL NULL gives null.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Multireporte_indicadores getEntityFromRS(ResultSet rs) throws SQLException {
        Multireporte_indicadores o = null;
        if (rs != null) {
            o = new Multireporte_indicadores();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIndicador_guia(rs.getInt("indicador_guia"));
            o.setFechadestinofinal(rs.getInt("fechadestinofinal"));
            o.setOcurre(rs.getInt("ocurre"));
            o.setServicioocurreatiempo(rs.getInt("servicioocurreatiempo"));
            o.setEntregadeocurre(rs.getInt("entregadeocurre"));
            o.setServicioEAD(rs.getInt("servicioEAD"));
            o.setIndicador_deposito(rs.getInt("indicador_deposito"));
            o.setConentregavalores(rs.getInt("conentregavalores"));
            o.setIndicadorentregavalores(rs.getInt("indicadorentregavalores"));
            o.setEvidencias_completas_depositos(rs.getInt("evidencias_completas_depositos"));
            o.setEvidencias_escaneadas(rs.getInt("evidencias_escaneadas"));
            o.setNota_cargo_e(rs.getInt("nota_cargo_e"));
            o.setNota_cargo_r(rs.getInt("nota_cargo_r"));
            o.setRetorno_evidencias(rs.getInt("retorno_evidencias"));
            o.setEvidencias(rs.getInt("evidencias"));
            o.setCliente_fecha_compromiso(rs.getInt("cliente_fecha_compromiso"));
            o.setTalon_pagado_tiempo(rs.getInt("talon_pagado_tiempo"));
            o.setIncidencia(rs.getInt("incidencia"));
            o.setTalones_saldados(rs.getInt("talones_saldados"));
            o.setTipo_incidencia(rs.getInt("tipo_incidencia"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Multireporte_indicadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO earlier in the chain passes the Join it consumed as actual. The first call
            // passes null, and the alias is then taken from the next join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Multireporte_indicadores();
            // Columns are read by qualified labels such as "alias.cla_talon", so the joined SELECT
            // must expose them under those names.
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index is not used to read columns here. It only moves forward once per column, 22
            // times in all, so a call entered with 1 passes 23 on to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIndicador_guia(rs.getInt(alias + ".indicador_guia"));
            index++;
            o.setFechadestinofinal(rs.getInt(alias + ".fechadestinofinal"));
            index++;
            o.setOcurre(rs.getInt(alias + ".ocurre"));
            index++;
            o.setServicioocurreatiempo(rs.getInt(alias + ".servicioocurreatiempo"));
            index++;
            o.setEntregadeocurre(rs.getInt(alias + ".entregadeocurre"));
            index++;
            o.setServicioEAD(rs.getInt(alias + ".servicioEAD"));
            index++;
            o.setIndicador_deposito(rs.getInt(alias + ".indicador_deposito"));
            index++;
            o.setConentregavalores(rs.getInt(alias + ".conentregavalores"));
            index++;
            o.setIndicadorentregavalores(rs.getInt(alias + ".indicadorentregavalores"));
            index++;
            o.setEvidencias_completas_depositos(rs.getInt(alias + ".evidencias_completas_depositos"));
            index++;
            o.setEvidencias_escaneadas(rs.getInt(alias + ".evidencias_escaneadas"));
            index++;
            o.setNota_cargo_e(rs.getInt(alias + ".nota_cargo_e"));
            index++;
            o.setNota_cargo_r(rs.getInt(alias + ".nota_cargo_r"));
            index++;
            o.setRetorno_evidencias(rs.getInt(alias + ".retorno_evidencias"));
            index++;
            o.setEvidencias(rs.getInt(alias + ".evidencias"));
            index++;
            o.setCliente_fecha_compromiso(rs.getInt(alias + ".cliente_fecha_compromiso"));
            index++;
            o.setTalon_pagado_tiempo(rs.getInt(alias + ".talon_pagado_tiempo"));
            index++;
            o.setIncidencia(rs.getInt(alias + ".incidencia"));
            index++;
            o.setTalones_saldados(rs.getInt(alias + ".talones_saldados"));
            index++;
            o.setTipo_incidencia(rs.getInt(alias + ".tipo_incidencia"));
            index++;
            // When another join remains, its DAO class is taken from the injector and called with
            // the same iterator and that Join as actual, so the whole chain is walked in one pass.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The missing DAO class is reported with an unchecked exception, which
                    // findBy(cb, jb) catches, logs and turns into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map. Each caller then adds its own
                // model on the way back, so models are added from the last join to the first.
                mc = new ModelMap(new HashMap<>());
            }
            // The entity is stored under its alias, so aliases must differ between joins or a
            // later entry replaces an earlier one.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Metodo que construye un update corto tomando en cuenta los cambios realizados
     * en la entidad.
     * 
     * @param before La entidad antes de realizar los cambios.
     * @param after La entidad despues de realizar los cambios.
     * @return El query update final.
     * @throws SQLException Excepcion de SQL.
     */
    private String getShortUpdate(Multireporte_indicadores before, Multireporte_indicadores after) throws SQLException {
        // lista collects the new values in the same order as the placeholders appended to temp,
        // which lets DBUtils render them in place.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.multireporte_indicadores SET ";
        // The key fields are compared with equals because they are Strings. The indicator fields
        // are ints and are compared by value.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, "; 
            lista.add(after.getCla_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, "; 
            lista.add(after.getIdoficina());
        }
        if (before.getIndicador_guia() != after.getIndicador_guia()) {
            temp += "indicador_guia = ?, "; 
            lista.add(after.getIndicador_guia());
        }
        if (before.getFechadestinofinal() != after.getFechadestinofinal()) {
            temp += "fechadestinofinal = ?, "; 
            lista.add(after.getFechadestinofinal());
        }
        if (before.getOcurre() != after.getOcurre()) {
            temp += "ocurre = ?, "; 
            lista.add(after.getOcurre());
        }
        if (before.getServicioocurreatiempo() != after.getServicioocurreatiempo()) {
            temp += "servicioocurreatiempo = ?, "; 
            lista.add(after.getServicioocurreatiempo());
        }
        if (before.getEntregadeocurre() != after.getEntregadeocurre()) {
            temp += "entregadeocurre = ?, "; 
            lista.add(after.getEntregadeocurre());
        }
        if (before.getServicioEAD() != after.getServicioEAD()) {
            temp += "servicioEAD = ?, "; 
            lista.add(after.getServicioEAD());
        }
        if (before.getIndicador_deposito() != after.getIndicador_deposito()) {
            temp += "indicador_deposito = ?, "; 
            lista.add(after.getIndicador_deposito());
        }
        if (before.getConentregavalores() != after.getConentregavalores()) {
            temp += "conentregavalores = ?, "; 
            lista.add(after.getConentregavalores());
        }
        if (before.getIndicadorentregavalores() != after.getIndicadorentregavalores()) {
            temp += "indicadorentregavalores = ?, "; 
            lista.add(after.getIndicadorentregavalores());
        }
        if (before.getEvidencias_completas_depositos() != after.getEvidencias_completas_depositos()) {
            temp += "evidencias_completas_depositos = ?, "; 
            lista.add(after.getEvidencias_completas_depositos());
        }
        if (before.getEvidencias_escaneadas() != after.getEvidencias_escaneadas()) {
            temp += "evidencias_escaneadas = ?, "; 
            lista.add(after.getEvidencias_escaneadas());
        }
        if (before.getNota_cargo_e() != after.getNota_cargo_e()) {
            temp += "nota_cargo_e = ?, "; 
            lista.add(after.getNota_cargo_e());
        }
        if (before.getNota_cargo_r() != after.getNota_cargo_r()) {
            temp += "nota_cargo_r = ?, "; 
            lista.add(after.getNota_cargo_r());
        }
        if (before.getRetorno_evidencias() != after.getRetorno_evidencias()) {
            temp += "retorno_evidencias = ?, "; 
            lista.add(after.getRetorno_evidencias());
        }
        if (before.getEvidencias() != after.getEvidencias()) {
            temp += "evidencias = ?, "; 
            lista.add(after.getEvidencias());
        }
        if (before.getCliente_fecha_compromiso() != after.getCliente_fecha_compromiso()) {
            temp += "cliente_fecha_compromiso = ?, "; 
            lista.add(after.getCliente_fecha_compromiso());
        }
        if (before.getTalon_pagado_tiempo() != after.getTalon_pagado_tiempo()) {
            temp += "talon_pagado_tiempo = ?, "; 
            lista.add(after.getTalon_pagado_tiempo());
        }
        if (before.getIncidencia() != after.getIncidencia()) {
            temp += "incidencia = ?, "; 
            lista.add(after.getIncidencia());
        }
        if (before.getTalones_saldados() != after.getTalones_saldados()) {
            temp += "talones_saldados = ?, "; 
            lista.add(after.getTalones_saldados());
        }
        if (before.getTipo_incidencia() != after.getTipo_incidencia()) {
            temp += "tipo_incidencia = ?, "; 
            lista.add(after.getTipo_incidencia());
        }
        // An unchanged prefix means no column differed, so an empty string is returned. For
        // example, if only ocurre and incidencia changed, temp ends with "ocurre = ?, incidencia =
        // ?, ", the substring removes the final ", ", and the WHERE clause with two key
        // placeholders follows.
        if (!temp.equals("UPDATE talones.multireporte_indicadores SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND idoficina = ?";
            // The key values are appended after the changed values to fill the two WHERE
            // placeholders, so the number of placeholders matches lista.size().
            lista.add(after.getCla_talon());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
