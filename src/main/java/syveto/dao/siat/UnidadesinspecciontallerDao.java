/*
 * Reads and writes rows of siat.unidadesinspecciontaller over JDBC, mapping each row to and from a
 * Unidadesinspecciontaller entity. Each public method opens its own connection from persistencia
 * for the injected server name, prepares one statement, binds values by position through
 * PreparedParams, and closes result set, statement and connection in a finally block. The methods
 * share the lastQuery field: most reset it, then set it to the SQL text with values filled in
 * before executing, so the error log and getLastQuery show the statement that ran. Failures are
 * logged and turned into -1 or null instead of being thrown. Joined queries go through
 * getMapFromRS, which hands each row on to the DAO of the next join so every table in the chain
 * adds its own entity to one ModelMap.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Unidadesinspecciontaller;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class UnidadesinspecciontallerDao implements GenericDao<Unidadesinspecciontaller> {

    /**
     * Connection source; every method calls connect(server) itself and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named "Server205".
     */
    protected String server;
    /**
     * SQL text of the most recent call with values substituted; starts empty and each call
     * overwrites it, so it only describes the last operation.
     */
    protected String lastQuery = "";

    /**
     * Base text for getCount(cb); criteria are appended to it the same way findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT =
        "SELECT COUNT(*) FROM siat.unidadesinspecciontaller";
    /**
     * Has no WHERE so callers can append either " WHERE " plus criteria or criteria text alone.
     */
    private static final String FIND_BY_BASE =
        "SELECT * FROM siat.unidadesinspecciontaller";
    private static final String FIND_BY_ID =
        FIND_BY_BASE +
	" WHERE identrada = ? ";
    /**
     * No column list is given, so the values must follow the table's column order; the first is a
     * literal null and the placeholders after it take values in the order create binds them.
     */
    private static final String INSERT =
        "INSERT INTO siat.unidadesinspecciontaller " +
        "VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE =
        "DELETE FROM siat.unidadesinspecciontaller WHERE identrada = ? ";
    /**
     * Nineteen SET columns followed by identrada in the WHERE; edit binds them in exactly this
     * order, key last.
     */
    private static final String UPDATE =
        "UPDATE siat.unidadesinspecciontaller SET idunidad = ?, idtipounidad = ?, idestatus = ?, " + 
        "idproceso = ?, horainspeccion = ?, fechainicio = ?, horainicio = ?, fechafinal = ?, horafinal = ?, " +
        "nocumple = ?, auditar = ?, idinspector = ?, idauditor = ?, fechaultimaosli = ?, expressrutas = ?, " +
        "observaciones = ?, servicio = ?, fechamod = ?, horamod = ? " +
        "WHERE identrada = ?";

    @Inject
    public UnidadesinspecciontallerDao(Persistencia persistencia,
                              @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the shortened UPDATE from getShortUpdate, or an empty string when no
     * field differed from the stored row.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Unidadesinspecciontaller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new key.
            ps = conn.prepareStatement(INSERT,
                                       Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1 and each set call advances i, so the order of these
            // calls must match the placeholder order in INSERT.
            int i = 1;
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getIdtipounidad());
            pp.setInt(i++,o.getIdestatus());
            pp.setInt(i++,o.getIdproceso());
            // Nullable java.util dates and times become java.sql Time or Date through their epoch
            // milliseconds; a null field is passed on as null.
            pp.setTime(i++,o.getHorainspeccion() != null
                          ? new Time(o.getHorainspeccion().getTime())
                          : null);
            pp.setDate(i++,o.getFechainicio() != null
                          ? new Date(o.getFechainicio().getTime())
                          : null);
            pp.setTime(i++,o.getHorainicio() != null
                          ? new Time(o.getHorainicio().getTime())
                          : null);
            pp.setDate(i++,o.getFechafinal() != null
                          ? new Date(o.getFechafinal().getTime())
                          : null);
            pp.setTime(i++,o.getHorafinal() != null
                          ? new Time(o.getHorafinal().getTime())
                          : null);
            pp.setInt(i++,o.getNocumple());
            pp.setInt(i++,o.getAuditar());
            pp.setInt(i++,o.getIdinspector());
            pp.setInt(i++,o.getIdauditor());
            pp.setDate(i++,o.getFechaultimaosli() != null
                          ? new Date(o.getFechaultimaosli().getTime())
                          : null);
            pp.setInt(i++,o.getExpressrutas());
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getServicio());
            pp.setDate(i++,o.getFechamod() != null
                          ? new Date(o.getFechamod().getTime())
                          : null);
            pp.setTime(i++,o.getHoramod() != null
                          ? new Time(o.getHoramod().getTime())
                          : null);
            // Set before executing so the catch block logs the exact statement that failed.
            lastQuery =
                DBUtils.getQueryFromprepareStatement(INSERT,
                                                     pp.getParamLIst());
            // key starts as the row count (1 for a single insert) and is replaced by the generated
            // key if one comes back; for example a new row with key 57 returns 57, while a driver
            // returning no key gives 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Unidadesinspecciontaller obj) {
        lastQuery = "";
        // find opens and closes its own connection and sets lastQuery, which this method then
        // overwrites.
        Unidadesinspecciontaller original = find(obj);
        if (original == null) return -1;
        Unidadesinspecciontaller o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Every column is written from obj, whether or not it changed.
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getIdtipounidad());
            pp.setInt(i++,o.getIdestatus());
            pp.setInt(i++,o.getIdproceso());
            pp.setTime(i++,o.getHorainspeccion() != null
                          ? new Time(o.getHorainspeccion().getTime())
                          : null);
            pp.setDate(i++,o.getFechainicio() != null
                          ? new Date(o.getFechainicio().getTime())
                          : null);
            pp.setTime(i++,o.getHorainicio() != null
                          ? new Time(o.getHorainicio().getTime())
                          : null);
            pp.setDate(i++,o.getFechafinal() != null
                          ? new Date(o.getFechafinal().getTime())
                          : null);
            pp.setTime(i++,o.getHorafinal() != null
                          ? new Time(o.getHorafinal().getTime())
                          : null);
            pp.setInt(i++,o.getNocumple());
            pp.setInt(i++,o.getAuditar());
            pp.setInt(i++,o.getIdinspector());
            pp.setInt(i++,o.getIdauditor());
            pp.setDate(i++,o.getFechaultimaosli() != null
                          ? new Date(o.getFechaultimaosli().getTime())
                          : null);
            pp.setInt(i++,o.getExpressrutas());
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getServicio());
            pp.setDate(i++,o.getFechamod() != null
                          ? new Date(o.getFechamod().getTime())
                          : null);
            pp.setTime(i++,o.getHoramod() != null
                          ? new Time(o.getHoramod().getTime())
                          : null);
            // The key is bound last because it fills the WHERE placeholder that ends UPDATE.
            pp.setInt(i++,o.getIdentrada());
            lastQuery =
                DBUtils.getQueryFromprepareStatement(UPDATE,
                                                     pp.getParamLIst());
            // Number of rows the UPDATE touched; 0 if the row was deleted after find loaded it.
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so this runs after every update that
            // does not throw; with no field differences getShortUpdate returns "" and lastQuery is
            // left empty.
            if (key >= 0) 
                 lastQuery = getShortUpdate(original,o);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Unidadesinspecciontaller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdentrada());
            lastQuery =
                DBUtils.getQueryFromprepareStatement(DELETE,
                                                     pp.getParamLIst());
            int key =  ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Unidadesinspecciontaller find(Unidadesinspecciontaller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps =
            conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);        	
            int i = 1;
	          pp.setInt(i++,o.getIdentrada());
            lastQuery =
                DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
                                                     pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            // Reads the single matching row; identrada is the lookup key, so at most one row is
            // expected.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, 
                                 JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three query shapes: no cb runs the join text as is; cb with values adds " WHERE "
            // and the criteria; cb with a null or empty value list appends the criteria directly,
            // so any clause it holds must bring its own leading keyword and spacing.
            if (cb == null)
                ps =
                conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null &&
                     !cb.getValuesList().isEmpty()) {
                ps =
                conn.prepareStatement(jb.toString() + " WHERE " + 
                                      cb.getPreparedCriteria());
            } else {
                ps =
                conn.prepareStatement(jb.toString() + 
                                      cb.getPreparedCriteria());
            }            
                            
            // Criteria values are bound in list order to placeholders 1 to n, so
            // getPreparedCriteria must list its placeholders in that same order.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {                	
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++,value);                    
                    lastQuery =
                        DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +
                                                             cb.getPreparedCriteria(),
                                                             cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }            
            // Each row starts at column index 1 with a fresh iterator over the joins and no
            // current join, so the first join's alias is used for this table's columns.
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null)
                    list.add(mm); 
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidadesinspecciontaller> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidadesinspecciontaller o = null;
        List<Unidadesinspecciontaller> list =
            new ArrayList<Unidadesinspecciontaller>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps =
                conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null &&
                     !cb.getValuesList().isEmpty()) {
                ps =
                conn.prepareStatement(FIND_BY_BASE + " WHERE " +
                                      cb.getPreparedCriteria());
            } else {
                ps =
                conn.prepareStatement(FIND_BY_BASE +
                                      cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++,value);
                    lastQuery =
                        DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +
                                                             cb.getPreparedCriteria(),
                                                             cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }           
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidadesinspecciontaller> findAll() {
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
            if (cb == null)
                ps =
                conn.prepareStatement(query);
            else if (cb.getValuesList() != null &&
                     !cb.getValuesList().isEmpty())
                ps =
                conn.prepareStatement(query + " WHERE " +
                                      cb.getPreparedCriteria());
            else
                ps =
                conn.prepareStatement(query +
                                      cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++,value);
                    lastQuery =
                        DBUtils.getQueryFromprepareStatement(query + " WHERE " +
                                                             cb.getPreparedCriteria(),
                                                             cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Unidadesinspecciontaller getEntityFromRS(ResultSet rs) throws SQLException {
        Unidadesinspecciontaller o = null;
        if (rs != null) {
            o = new Unidadesinspecciontaller();
            o.setIdentrada(rs.getInt("identrada"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdproceso(rs.getInt("idproceso"));
            o.setHorainspeccion(rs.getTime("horainspeccion"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setHorainicio(rs.getTime("horainicio"));
            o.setFechafinal(rs.getDate("fechafinal"));
            o.setHorafinal(rs.getTime("horafinal"));
            o.setNocumple(rs.getInt("nocumple"));
            o.setAuditar(rs.getInt("auditar"));
            o.setIdinspector(rs.getInt("idinspector"));
            o.setIdauditor(rs.getInt("idauditor"));
            o.setFechaultimaosli(rs.getDate("fechaultimaosli"));
            o.setExpressrutas(rs.getInt("expressrutas"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setServicio(rs.getInt("servicio"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,
                                          int index,
                                          Iterator<Join> join,
                                          Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidadesinspecciontaller o = null;
        if (rs != null && join != null) {
            // actual is set when this DAO is called as the next step of a chain; on the first call
            // it is null and the first join is taken from the iterator instead.
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();     
                alias = j.getAlias();
            }                
            o = new Unidadesinspecciontaller();
            o.setIdentrada(rs.getInt(alias + ".identrada"));
            // index goes up once per column, 20 in all, so the next DAO gets the position after
            // this table's columns; the columns themselves are read by label, not by index.
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setIdproceso(rs.getInt(alias + ".idproceso"));
            index++;
            o.setHorainspeccion(rs.getTime(alias + ".horainspeccion"));
            index++;
            o.setFechainicio(rs.getDate(alias + ".fechainicio"));
            index++;
            o.setHorainicio(rs.getTime(alias + ".horainicio"));
            index++;
            o.setFechafinal(rs.getDate(alias + ".fechafinal"));
            index++;
            o.setHorafinal(rs.getTime(alias + ".horafinal"));
            index++;
            o.setNocumple(rs.getInt(alias + ".nocumple"));
            index++;
            o.setAuditar(rs.getInt(alias + ".auditar"));
            index++;
            o.setIdinspector(rs.getInt(alias + ".idinspector"));
            index++;
            o.setIdauditor(rs.getInt(alias + ".idauditor"));
            index++;
            o.setFechaultimaosli(rs.getDate(alias + ".fechaultimaosli"));
            index++;
            o.setExpressrutas(rs.getInt(alias + ".expressrutas"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setServicio(rs.getInt(alias + ".servicio"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;               
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the whole row; findBy catches the exception and
                // returns null for the query.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO instance is built by the injector from the class stored in the Join, so
                // each joined table needs a matching GenericDao binding.
                GenericDao dao =
                    (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
            // Added after the deeper levels have added theirs, so the map ends with one entity per
            // alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds the UPDATE text with only the columns that changed, for the query log
    private String getShortUpdate(Unidadesinspecciontaller before, Unidadesinspecciontaller after) throws SQLException {
       // Values are added in the same order as their placeholders are appended to temp, and
       // DBUtils fills them into the text in that order.
       ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.unidadesinspecciontaller SET ";
            // Called from edit, before was loaded by after's identrada, so this column matches and
            // is not listed.
            if (before.getIdentrada() != after.getIdentrada()) {
                temp += "identrada = ?, ";
                lista.add(after.getIdentrada());                
            }
            if (before.getIdunidad() != after.getIdunidad()) {
                temp += "idunidad = ?, ";
                lista.add(after.getIdunidad());                
            }
            if (before.getIdtipounidad() != after.getIdtipounidad()) {
                temp += "idtipounidad = ?, ";
                lista.add(after.getIdtipounidad());                
            }
            if (before.getIdestatus() != after.getIdestatus()) {
                temp += "idestatus = ?, ";
                lista.add(after.getIdestatus());                
            }
            if (before.getIdproceso() != after.getIdproceso()) {
                temp += "idproceso = ?, ";
                lista.add(after.getIdproceso());
            }
            // Nullable time and date fields take two checks: the first lists the field when before
            // is non-null and differs, including when after is null; the else-if catches before
            // null with after non-null. Example: before null, after 10:00 lists the field; both
            // null fails both checks because the references are equal.
            if (before.getHorainspeccion() != null && !before.getHorainspeccion().equals(after.getHorainspeccion())) {
                temp += "horainspeccion = ?, ";
                lista.add(after.getHorainspeccion());                
            } else if (before.getHorainspeccion() != after.getHorainspeccion() && (before.getHorainspeccion() == null || after.getHorainspeccion() == null)) {
                temp += "horainspeccion = ?, ";
                lista.add(after.getHorainspeccion());                
            }
            if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())){
                temp += "fechainicio = ?, ";
                lista.add(after.getFechainicio());                
            }else if (before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)) {
                temp += "fechainicio = ?, ";
                lista.add(after.getFechainicio());                
            }
            if (before.getHorainicio() != null && !before.getHorainicio().equals(after.getHorainicio())){
                temp += "horainicio = ?, ";
                lista.add(after.getHorainicio());                                
            }else if (before.getHorainicio() != after.getHorainicio() && (before.getHorainicio() == null || after.getHorainicio() == null)) {
                temp += "horainicio = ?, ";
                lista.add(after.getHorainicio());                
            }
            if (before.getFechafinal() != null && !before.getFechafinal().equals(after.getFechafinal())) {
                temp += "fechafinal = ?, ";
                lista.add(after.getFechafinal());                
            } else if (before.getFechafinal() != after.getFechafinal() && (before.getFechafinal() == null || after.getFechafinal() == null)) {
                temp += "fechafinal = ?, ";
                lista.add(after.getFechafinal());                
            }
            if (before.getHorafinal() != null && !before.getHorafinal().equals(after.getHorafinal())) {
                temp += "horafinal = ?, ";
                lista.add(after.getHorafinal());                
            } else if (before.getHorafinal() != after.getHorafinal() && (before.getHorafinal() == null || after.getHorafinal() == null)) {
                temp += "horafinal = ?, ";
                lista.add(after.getHorafinal());                
            }
            if (before.getNocumple() != after.getNocumple()) {
                temp += "nocumple = ?, ";
                lista.add(after.getNocumple());
            }
            if (before.getAuditar() != after.getAuditar()) {
                temp += "auditar = ?, ";
                lista.add(after.getAuditar());                
            }
            if (before.getIdinspector() != after.getIdinspector()) {
                temp += "idinspector = ?, ";
                lista.add(after.getIdinspector());                
            }
            if (before.getIdauditor() != after.getIdauditor()) {
                temp += "idauditor = ?, ";
                lista.add(after.getIdauditor());                
            }
            if (before.getFechaultimaosli() != null && !before.getFechaultimaosli().equals(after.getFechaultimaosli())) {
                temp += "fechaultimaosli = ?, ";
                lista.add(after.getFechaultimaosli());                
            } else if (before.getFechaultimaosli() != after.getFechaultimaosli() && (before.getFechaultimaosli() == null || after.getFechaultimaosli() == null)) {
                temp += "fechaultimaosli = ?, ";
                lista.add(after.getFechaultimaosli());                
            }
            if (before.getExpressrutas() != after.getExpressrutas()) {
                temp += "expressrutas = ?, ";
                lista.add(after.getExpressrutas());                
            }
            // Objects.equals treats two nulls as equal and handles one null side, so one check
            // covers every case.
            if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
                temp += "observaciones = ?, ";
                lista.add(after.getObservaciones());                
            }
            if (before.getServicio() != after.getServicio()) {
                temp += "servicio = ?, ";
                lista.add(after.getServicio());                
            }
            if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());                
            } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());                
            }
            if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());                
            } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());                
            }
          // If any column was added, the trailing ", " is cut and the key condition added. For
          // example, with only idestatus changed the text becomes "UPDATE
          // siat.unidadesinspecciontaller SET idestatus = ? WHERE identrada = ?" with the values
          // [new idestatus, identrada].
          if (!temp.equals("UPDATE siat.unidadesinspecciontaller SET ")) {
              temp = temp.substring(0, temp.length() - 2);
              temp += " WHERE identrada = ?";
              lista.add(after.getIdentrada());              
              return DBUtils.getQueryFromprepareStatement(temp,lista);
          }
          // No field differed, so there is no statement to log.
          return "";
     }
  }
