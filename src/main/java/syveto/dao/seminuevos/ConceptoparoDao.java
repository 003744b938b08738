/*
 * Reads and writes rows of the seminuevos.conceptoparo table, identified by the pair idparo and
 * idconceptochecklist. Each database method follows the same steps. It opens a connection on the
 * injected server, binds parameters through PreparedParams, stores the rendered SQL in lastQuery,
 * runs the statement, and closes everything in finally. SQL errors are logged and returned as -1
 * or null instead of being thrown. The join query builds one ModelMap per row by chaining
 * getMapFromRS calls across the DAOs named in the JoinBuilder.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Conceptoparo;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ConceptoparoDao implements GenericDao<Conceptoparo> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent statement with its values filled in. Most methods clear it
     * on entry and overwrite it on each call, so getLastQuery only reports the latest operation on
     * this instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.conceptoparo";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.conceptoparo";
    /**
     * The composite key: every single-row lookup, delete and update must bind both ids in this
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.conceptoparo WHERE idparo = ? AND idconceptochecklist = ?";
    /**
     * The nine placeholders have no column list, so they follow the table's column order. create
     * binds them in that order: idparo, idconceptochecklist, idpersonal, biendañado,
     * cumplenocumple, iniciofase, finfase, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.conceptoparo VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.conceptoparo WHERE idparo = ? AND idconceptochecklist = ?";
    /**
     * biendañado and cumplenocumple are not in the SET list, so edit(Conceptoparo) never changes
     * them; the key values are bound last, for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE seminuevos.conceptoparo SET idpersonal = ?, iniciofase = ?, finfase = ?, fechamod = ?, horamod = ? WHERE idparo = ? AND idconceptochecklist = ?";

    /**
     *
     * @param persistencia configuracion del servidor de bases de datos
     */
    @Inject
    public ConceptoparoDao(Persistencia persistencia, @Named("Server13") String server) {
        // The server name chooses which connection persistencia.connect opens for every query in
        // this class.
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate as a long, so success gives 1, not a generated id;
     * an SQLException gives -1.
     */
    @Override
    public long create(Conceptoparo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparo());
            pp.setInt(i++, o.getIdconceptochecklist());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getBiendañado());
            pp.setInt(i++, o.getCumplenocumple());
            // Each date is null-checked before conversion so getTime is never called on a missing
            // value; a null field is passed on as null.
            pp.setDate(i++, o.getIniciofase() != null ? new java.sql.Date(o.getIniciofase().getTime()) : null);
            pp.setDate(i++, o.getFinfase() != null ? new java.sql.Date(o.getFinfase().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is set before execution so the catch block can log the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the stored row first so the changes can be summarised afterwards. If no row matches
     * the key, or the lookup fails, nothing is updated and the method returns -1.
     */
    @Override
    public int edit(Conceptoparo obj) {
        lastQuery = "";
        // find also rewrites lastQuery, which is why the UPDATE text is assigned again further
        // down.
        Conceptoparo original = find(obj);
        if (original != null) {
            Conceptoparo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getIniciofase() != null ? new java.sql.Date(o.getIniciofase().getTime()) : null);
                pp.setDate(i++, o.getFinfase() != null ? new java.sql.Date(o.getFinfase().getTime()) : null);
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdparo());
                pp.setInt(i++, o.getIdconceptochecklist());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate never returns a negative count, so after a successful run
                // lastQuery is always replaced by the short form.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Example: if only idpersonal changed from 3 to 5, lastQuery becomes the
                    // UPDATE with just idpersonal = 5 and the two key values; if nothing differs,
                    // it becomes "".
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Updates every row of paro idparo whose concept belongs to especialidad idespecialidad,
     * through the join to conceptochecklist. campo is pasted into the SQL only after it matches
     * one of three literals.
     */
    public int edit(Conceptoparo obj, String campo,String idespecialidad,int idparo) {
        lastQuery = "";
        String UPDATE = "";
        if (campo.equals("cumplenocumple")){
            UPDATE = "UPDATE seminuevos.conceptoparo cp "
                + "LEFT JOIN seminuevos.conceptochecklist cc ON cp.idconceptochecklist = cc.idconceptochecklist "
                + "SET cp."+campo+" = ? WHERE cc.idespecialidad = ? AND cp.idparo = ?";
        } else if (campo.equals("iniciofase") || campo.equals("finfase")) {
            UPDATE = "UPDATE seminuevos.conceptoparo cp "
                + "LEFT JOIN seminuevos.conceptochecklist cc ON cp.idconceptochecklist = cc.idconceptochecklist "
                + "SET cp.idpersonal = ?, cp."+campo+" = ?, cp.fechamod = ?, cp.horamod = ? "
                + "WHERE cc.idespecialidad = ? AND cp.idparo = ?";    
        } else {
            // Any other campo returns -1 before a connection is opened.
            return -1;
        }
        // For "cumplenocumple" the fields of obj are not read at all.
        Conceptoparo o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Bind order must follow the chosen SQL. For "cumplenocumple" there are three values:
            // 0, idespecialidad, idparo. For "finfase" there are six: idpersonal, finfase,
            // fechamod, horamod, idespecialidad, idparo.
            if (campo.equals("cumplenocumple")) {
                // The column is always set to 0 here, whatever value obj holds.
                pp.setInt(i++, 0);
            } else {
                pp.setInt(i++, o.getIdpersonal());
                if (campo.equals("iniciofase")) {
                    pp.setDate(i++, o.getIniciofase() != null ? new java.sql.Date(o.getIniciofase().getTime()) : null);
                } else if (campo.equals("finfase")) {
                    pp.setDate(i++, o.getFinfase() != null ? new java.sql.Date(o.getFinfase().getTime()) : null);
                }
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            }
            // idespecialidad is bound as a string, while idparo is bound as an int.
            pp.setString(i++, idespecialidad);
            pp.setInt(i++, idparo);
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Deletes by the two key fields only. It returns the number of rows removed, 0 when no row
     * matched and -1 on an SQL error.
     */
    @Override
    public int remove(Conceptoparo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparo());
            pp.setInt(i++, o.getIdconceptochecklist());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the key fields of o are read. The result is a new object built from the row, or null
     * when no row matches or the query fails.
     */
    @Override
    public Conceptoparo find(Conceptoparo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparo());
            pp.setInt(i++, o.getIdconceptochecklist());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the parameter does not change the caller's object; callers must use
                // the return value.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs a join query whose SELECT/FROM text comes from jb. A null jb returns an empty list
     * without touching the database. Any exception, including those thrown while mapping rows, is
     * logged and returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                    // The values fill the criteria placeholders in list order, starting at index
                    // 1.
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
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join again
                // supplies the alias for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join variant, against SELECT * on this table, with columns
     * read by plain name. No matches give an empty list; an SQLException gives null.
     */
    @Override
    public List<Conceptoparo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Conceptoparo o = null;
        List<Conceptoparo> list = new ArrayList<>();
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null builder means no WHERE clause, so every row of the table is returned.
     */
    @Override
    public List<Conceptoparo> findAll() {
        return this.findBy(null);
    }

    /**
     * query is the base SELECT COUNT text that the criteria are appended to. It returns the first
     * column of the first row, 0 if no row comes back, and -1 on an SQL error.
     */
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the time from the database server rather than the JVM clock, and leaves lastQuery
     * unchanged. It returns null on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is already on, so the caller must have called next(). Columns are
     * looked up by unqualified label, and a null ResultSet gives null.
     */
    @Override
    public Conceptoparo getEntityFromRS(ResultSet rs) throws SQLException {
        Conceptoparo o = null;
        if (rs != null) {
            o = new Conceptoparo();
            o.setIdparo(rs.getInt("idparo"));
            o.setIdconceptochecklist(rs.getInt("idconceptochecklist"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setBiendañado(rs.getInt("biendañado"));
            o.setCumplenocumple(rs.getInt("cumplenocumple"));
            o.setIniciofase(rs.getDate("iniciofase"));
            o.setFinfase(rs.getDate("finfase"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds a ModelMap for one joined row recursively. The alias comes from actual when another
     * DAO passes its join in; otherwise it is the next join from the iterator. This table's nine
     * columns are read under "alias.column" labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Conceptoparo o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Conceptoparo();
            o.setIdparo(rs.getInt(alias + ".idparo"));
            // index goes up once per column read, so the next DAO in the chain receives index + 9.
            index++;
            o.setIdconceptochecklist(rs.getInt(alias + ".idconceptochecklist"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setBiendañado(rs.getInt(alias + ".biendañado"));
            index++;
            o.setCumplenocumple(rs.getInt(alias + ".cumplenocumple"));
            index++;
            o.setIniciofase(rs.getDate(alias + ".iniciofase"));
            index++;
            o.setFinfase(rs.getDate(alias + ".finfase"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // If joins remain, the next join's DAO is fetched from the injector and builds the map
            // for the rest of the chain. Only the last DAO creates the empty ModelMap, and each
            // level then adds its own model under its alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the mapping. In findBy(cb, jb) this
                    // exception is caught and the whole result becomes null.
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
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the edited one, with values filled in. It is used only to set lastQuery after an
     * edit.
     */
    private String getShortUpdate(Conceptoparo before, Conceptoparo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.conceptoparo SET ";
        if (before.getIdparo() != after.getIdparo()) {
            temp += "idparo = ?, ";
            lista.add(after.getIdparo());
        }
        if (before.getIdconceptochecklist() != after.getIdconceptochecklist()) {
            temp += "idconceptochecklist = ?, ";
            lista.add(after.getIdconceptochecklist());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getBiendañado() != after.getBiendañado()) {
            temp += "biendañado = ?, ";
            lista.add(after.getBiendañado());
        }
        if (before.getCumplenocumple() != after.getCumplenocumple()) {
            temp += "cumplenocumple = ?, ";
            lista.add(after.getCumplenocumple());
        }
        // The first branch catches a stored date that is non-null and differs by equals. The
        // second catches a stored null replaced by a value. When both sides are null the
        // references are equal, so neither branch adds the column.
        if (before.getIniciofase() != null && !before.getIniciofase().equals(after.getIniciofase())) {
            temp += "iniciofase = ?, ";
            lista.add(after.getIniciofase());
        } else if (before.getIniciofase() != after.getIniciofase() && (before.getIniciofase() == null || after.getIniciofase() == null)) {
            temp += "iniciofase = ?, ";
            lista.add(after.getIniciofase());
        }
        if (before.getFinfase() != null && !before.getFinfase().equals(after.getFinfase())) {
            temp += "finfase = ?, ";
            lista.add(after.getFinfase());
        } else if (before.getFinfase() != after.getFinfase() && (before.getFinfase() == null || after.getFinfase() == null)) {
            temp += "finfase = ?, ";
            lista.add(after.getFinfase());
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
        // If no column was added, the SQL text is still the bare prefix and "" is returned.
        if (!temp.equals("UPDATE seminuevos.conceptoparo SET ")) {
            // Removes the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparo = ? AND idconceptochecklist = ?";
            // The key values go last to match the two WHERE placeholders. They come from after,
            // which matches the row edit just updated.
            lista.add(after.getIdparo());
            lista.add(after.getIdconceptochecklist());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
    
}
