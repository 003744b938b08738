/*
 * Reads and writes rows of the callcenter.tipo_llamada table, an id plus six integer columns, for
 * the injected server. Most methods open their own connection from Persistencia, run one prepared
 * statement and close the result set, statement and connection in finally. SQL errors are logged
 * and returned as -1 or null instead of being thrown. The shared lastQuery field is reset at the
 * start of most calls and then holds the filled-in SQL, so getLastQuery is only meaningful right
 * after a call on the same instance. getMapFromRS chains through other DAOs along a Join iterator
 * to turn joined rows into ModelMap entries.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Tipo_llamada;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Tipo_llamadaDao implements GenericDao<Tipo_llamada> {

    /**
     * Source of connections; every method asks it for a new one per call, using the server name
     * below.
     */
    protected Persistencia stmt;
    protected String server;
    /**
     * Text of the last statement with its parameters filled in; the catch blocks pass it to the
     * error log, and after a successful edit it holds only the changed columns.
     */
    protected String lastQuery;
    //QUERIES    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.tipo_llamada";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.tipo_llamada";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.tipo_llamada WHERE idtipo_llamada = ? ";
    /**
     * No column list is given, so the values must follow the table's column order: the id first,
     * passed as null so the database supplies it, then the six fields in the order create binds
     * them.
     */
    private static final String INSERT = "INSERT INTO callcenter.tipo_llamada VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.tipo_llamada WHERE idtipo_llamada = ? "; 
    /**
     * Six values are bound first and the id is the seventh parameter, matching the order edit
     * uses.
     */
    private static final String UPDATE = "UPDATE callcenter.tipo_llamada SET idll_cotizacion = ?, idll_reclamacion = ?, idll_infgeneral = ?, idll_destinos = ?, idll_rastreo = ?, idll_queja = ? WHERE idtipo_llamada = ?";
    
    @Inject
    public Tipo_llamadaDao(Persistencia stmt, @Named("Server13") String server) {
        lastQuery = "";
        this.stmt = stmt;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tipo_llamada obj) {
        // Returns the generated id of the new row, or -1 when the insert fails.
        lastQuery = "";
        PreparedStatement pst = null;
        ResultSet rs = null;
        Connection conn = stmt.connect(server);
        long key;
        try {           
            pst = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(pst);
            int i = 1;
            pp.setInt(i++,obj.getIdll_cotizacion());
            pp.setInt(i++,obj.getIdll_reclamacion());
            pp.setInt(i++,obj.getIdll_infgeneral());
            pp.setInt(i++,obj.getIdll_destinos());
            pp.setInt(i++,obj.getIdll_rastreo());
            pp.setInt(i++,obj.getIdll_queja());
            // Filled in before execution so that a failing statement still appears in the log.
            lastQuery =  DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count; if the driver returns no generated key, that
            // count (for example 1) is what the caller gets instead of an id.
            key = pst.executeUpdate();
            rs = pst.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(pst);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Tipo_llamada obj) {
        lastQuery = "";
        // Reading the stored row first both rejects unknown ids and keeps the old values for the
        // short log text; this call uses its own connection and resets lastQuery itself.
        Tipo_llamada original = find(obj);
        if (original != null){
            Tipo_llamada o = obj;
            PreparedStatement pst = null;
            ResultSet rs = null;
            Connection conn = stmt.connect(server);
            int key;
            try {
                pst = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(pst);
                int i = 1;
                pp.setInt(i++,o.getIdll_cotizacion());
            pp.setInt(i++,o.getIdll_reclamacion());
            pp.setInt(i++,o.getIdll_infgeneral());
            pp.setInt(i++,o.getIdll_destinos());
            pp.setInt(i++,o.getIdll_rastreo());
            pp.setInt(i++,o.getIdll_queja());
                pp.setInt(i++,o.getIdtipo_llamada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = pst.executeUpdate();
                // On success, lastQuery is replaced by a statement naming only the columns that
                // differ from the row read above. For example, if only idll_queja changed from 2
                // to 4, it holds an update of idll_queja alone; if nothing changed, it is an empty
                // string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original,o); 
                }
                // 0 if the row was deleted between the find above and this update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(pst);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Tipo_llamada obj) {
        // Only the id of obj is used; returns the number of deleted rows (0 when none match) or -1
        // on error.
        lastQuery = "";        
        PreparedStatement pst = null;
        ResultSet rs = null;
        Connection conn = stmt.connect(server);
        int key;
        try {
            pst = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(pst);
            int i = 1;
            pp.setInt(i++,obj.getIdtipo_llamada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = pst.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(pst);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tipo_llamada find(Tipo_llamada obj) {
        lastQuery = "";
        Tipo_llamada o = obj;
        PreparedStatement pst = null;
        ResultSet rs = null;
        Connection conn = stmt.connect(server);
        try {
            pst = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(pst);
            int i = 1;
            pp.setInt(i++,o.getIdtipo_llamada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = pst.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(pst);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder gives an empty list without touching the database, whereas an
        // error later gives null.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement pst = null;
        ResultSet rs = null;
        Connection conn = stmt.connect(server);
        try {
            // Three cases: no criteria runs the join text alone; criteria with bound values get "
            // WHERE " before them; criteria without values are appended as they are, so their text
            // must bring its own separator and keyword.
            if (cb == null) {
                pst = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                pst = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                pst = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        pst.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = pst.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator, so the first join in the list always supplies
                // this table's alias and the chain starts again at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(pst);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipo_llamada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipo_llamada o;
        List<Tipo_llamada> list = new ArrayList<>();
        PreparedStatement pst = null;
        ResultSet rs = null;
        Connection conn = stmt.connect(server);
        try {
            if (cb == null) {
                pst = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                pst = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                pst = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        pst.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = pst.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(pst);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipo_llamada> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement pst = null;
        ResultSet rs = null;
        Connection conn = stmt.connect(server);
        int rows = 0;
        try {
            if (cb == null) {
                pst = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                pst = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                pst = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        pst.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = pst.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(pst);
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
    public Date getCurrentDate() {
        PreparedStatement pst = null;
        ResultSet rs = null;
        Connection conn = stmt.connect(server);
        Date o;
        try {
            pst = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = pst.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(pst);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tipo_llamada getEntityFromRS(ResultSet rs) throws SQLException {
        Tipo_llamada o = null;
        if (rs != null) {
            o = new Tipo_llamada();
            o.setIdtipo_llamada(rs.getInt("idtipo_llamada"));
            o.setIdll_cotizacion(rs.getInt("idll_cotizacion"));      
            o.setIdll_reclamacion(rs.getInt("idll_reclamacion"));      
            o.setIdll_infgeneral(rs.getInt("idll_infgeneral"));      
            o.setIdll_destinos(rs.getInt("idll_destinos"));      
            o.setIdll_rastreo(rs.getInt("idll_rastreo"));      
            o.setIdll_queja(rs.getInt("idll_queja"));      
            return o;

        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipo_llamada o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipo_llamada();
            o.setIdtipo_llamada(rs.getInt(alias + ".idtipo_llamada"));
                // index goes up once per column read, seven in all, and is passed on to the next
                // DAO; the reads themselves use labels, not this index.
                index++;
                o.setIdll_cotizacion(rs.getInt(alias + ".idll_cotizacion")); 
                index++;
                o.setIdll_reclamacion(rs.getInt(alias + ".idll_reclamacion")); 
                index++;
                o.setIdll_infgeneral(rs.getInt(alias + ".idll_infgeneral")); 
                index++;
                o.setIdll_destinos(rs.getInt(alias + ".idll_destinos")); 
                index++;
                o.setIdll_rastreo(rs.getInt(alias + ".idll_rastreo")); 
                index++;
                o.setIdll_queja(rs.getInt(alias + ".idll_queja")); 
                index++;
            // If joins remain, the DAO class of the next join is resolved through the injector and
            // called with that join as actual. The map it returns then receives this model under
            // this alias. Only the last DAO in the chain creates the ModelMap. With joins [a, b],
            // this DAO reads a.*, the DAO of b reads b.* and creates the map, then a is added to
            // it.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown rather than logged here; findBy catches it, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds text only for lastQuery and is never executed: each column whose value differs adds
     * "column = ?, " and its new value, in column order.
     */
    private String getShortUpdate(Tipo_llamada ant, Tipo_llamada nuevo) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.tipo_llamada SET ";
        // When called from edit, both objects share the id used by find, so this branch does not
        // add the id there.
        if (ant.getIdtipo_llamada()!= nuevo.getIdtipo_llamada()) {
            temp = temp.concat("idtipo_llamada = ?, ");
            lista.add(nuevo.getIdtipo_llamada());
        }
        if (ant.getIdll_cotizacion()!= nuevo.getIdll_cotizacion()) {
            temp = temp.concat("idll_cotizacion = ?, ");
            lista.add(nuevo.getIdll_cotizacion());
        }
        if (ant.getIdll_reclamacion()!= nuevo.getIdll_reclamacion()) {
            temp = temp.concat("idll_reclamacion = ?, ");
            lista.add(nuevo.getIdll_reclamacion());
        }
        if (ant.getIdll_infgeneral()!= nuevo.getIdll_infgeneral()) {
            temp = temp.concat("idll_infgeneral = ?, ");
            lista.add(nuevo.getIdll_infgeneral());
        }
        if (ant.getIdll_destinos()!= nuevo.getIdll_destinos()) {
            temp = temp.concat("idll_destinos = ?, ");
            lista.add(nuevo.getIdll_destinos());
        }
        if (ant.getIdll_rastreo()!= nuevo.getIdll_rastreo()) {
            temp = temp.concat("idll_rastreo = ?, ");
            lista.add(nuevo.getIdll_rastreo());
        }
        if (ant.getIdll_queja()!= nuevo.getIdll_queja()) {
            temp = temp.concat("idll_queja = ?, ");
            lista.add(nuevo.getIdll_queja());
        }
        // If at least one column differed, the last ", " is cut off (the two characters) and a
        // WHERE on the new id is appended before the values are filled in. Example: only
        // idll_rastreo changed to 9 on id 12, which gives the rastreo column set to 9 where the id
        // is 12. With no differences, the empty string is returned.
        if (!temp.equals("UPDATE callcenter.tipo_llamada SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idtipo_llamada = ?";
            lista.add(nuevo.getIdtipo_llamada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
