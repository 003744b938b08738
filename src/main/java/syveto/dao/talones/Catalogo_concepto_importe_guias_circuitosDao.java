/*
 * Reads and writes rows of the talones.catalogo_concepto_importe_guias_circuitos table, each
 * identified by the pair idconcepto and no_guia. Every public method opens its own connection with
 * persistencia.connect(server), binds parameters by position to one of the SQL constants at the
 * bottom, and closes the result set, statement and connection in finally. The lastQuery field is
 * shared by all calls on an instance: most calls clear it, then store the SQL text with its values
 * filled in, which is used in error logs and returned by getLastQuery. Database errors are logged
 * and turned into -1 or null instead of being thrown. getMapFromRS builds joined results by
 * handing each join to the next DAO obtained from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_concepto_importe_guias_circuitos;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Catalogo_concepto_importe_guias_circuitosDao implements GenericDao<Catalogo_concepto_importe_guias_circuitos> {


    /**
     * Source of connections; no connection is kept between calls, because each method gets one and
     * closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, injected from the "Server23" binding.
     */
    protected String server;
    /**
     * SQL text of the latest call with its values filled in; getCurrentDate is the only method
     * here that leaves it unchanged.
     */
    protected String lastQuery;
    /**
     * Read only by create, which switches to INSERT_IGNORE while this is true.
     */
    protected boolean IGNORE;

    /**
     * Guice supplies both arguments; IGNORE starts false, so create uses the plain INSERT until
     * setIGNORE(true) is called.
     */
    @Inject
    public Catalogo_concepto_importe_guias_circuitosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * After a successful edit this is the short update from getShortUpdate, not the full UPDATE
     * that ran, and it is "" when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, not a generated key: 1 for an inserted row,
     * possibly 0 when the IGNORE form skips a row, and -1 after an SQLException.
     */
    @Override
    public long create(Catalogo_concepto_importe_guias_circuitos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            pp = new PreparedParams(ps);
            // INSERT names no columns, so values go in table order: idconcepto, no_guia, importe,
            // fecha_registro, fechamod, horamod. Null dates are bound as SQL NULL, and the others
            // are converted through getTime() to the matching java.sql type.
            int i = 1;
                    pp.setInt(i++, o.getIdconcepto());
        pp.setString(i++, o.getNo_guia());
        pp.setDouble(i++, o.getImporte());
        pp.setTimestamp(i++,  o.getFecha_registro() != null ? new Timestamp(o.getFecha_registro().getTime()) : null);
        pp.setDate(i++,  o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++,  o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            // Rendered after binding so the log and getLastQuery show the actual values.
            if (isIGNORE()) {
                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(Catalogo_concepto_importe_guias_circuitosDao.INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(Catalogo_concepto_importe_guias_circuitosDao.INSERT, pp.getParamLIst());
            }

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first. If find returns null because the row is missing or the query
     * failed, -1 is returned and no UPDATE runs.
     */
    @Override
    public int edit(Catalogo_concepto_importe_guias_circuitos obj) {
        lastQuery = "";
        // find clears and overwrites lastQuery, and the steps below replace it again.
        Catalogo_concepto_importe_guias_circuitos original = this.find(obj);

        if (original != null) {
            Catalogo_concepto_importe_guias_circuitos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(Catalogo_concepto_importe_guias_circuitosDao.UPDATE);
                pp = new PreparedParams(ps);
                // The four SET values come first and the two key values last, matching the
                // placeholders in UPDATE, so this statement never changes idconcepto or no_guia.
                int i = 1;
                            pp.setDouble(i++, o.getImporte());
        pp.setTimestamp(i++,  o.getFecha_registro() != null ? new Timestamp(o.getFecha_registro().getTime()) : null);
        pp.setDate(i++,  o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++,  o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                            pp.setInt(i++, o.getIdconcepto());
        pp.setString(i++, o.getNo_guia());

                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(Catalogo_concepto_importe_guias_circuitosDao.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate returns zero or more, so this check passes on every successful
                // run, including one that matched 0 rows.
                if (key >= 0) {
                    // Compares the row loaded before the update with obj. If every field is equal,
                    // lastQuery becomes "".
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the composite key and returns the row count: 0 when no row matched, -1 on
     * SQLException.
     */
    @Override
    public int remove(Catalogo_concepto_importe_guias_circuitos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(Catalogo_concepto_importe_guias_circuitosDao.DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
                    pp.setInt(i++, o.getIdconcepto());
        pp.setString(i++, o.getNo_guia());

            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(Catalogo_concepto_importe_guias_circuitosDao.DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads only idconcepto and no_guia from o. It returns a new object built from the first
     * matching row, or null when nothing matches or the query fails.
     */
    @Override
    public Catalogo_concepto_importe_guias_circuitos find(Catalogo_concepto_importe_guias_circuitos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(Catalogo_concepto_importe_guias_circuitosDao.FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;
                    pp.setInt(i++, o.getIdconcepto());
        pp.setString(i++, o.getNo_guia());

            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(Catalogo_concepto_importe_guias_circuitosDao.FIND_BY_ID, pp.getParamLIst());            
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the parameter leaves the caller's object untouched, so the caller
                // gets a separate instance.
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * The SQL text comes from jb.toString(). A null jb returns an empty list without touching the
     * database, while a failure returns null, so callers must tell the two apart. Exception is
     * caught instead of SQLException because getMapFromRS can also throw reflection and runtime
     * exceptions.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended as it is, so it must start with its own space or keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order from index 1, so their number
                    // must equal the count of ? in getPreparedCriteria.
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is created for each row so that every row walks the joins from
                // the first one. Passing null as the current join makes getMapFromRS take its
                // alias from that first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null) ;
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Works like the join version but against FIND_BY_BASE, mapping columns by name. A null cb
     * selects every row, and an SQLException returns null instead of a list.
     */
    @Override
    public List<Catalogo_concepto_importe_guias_circuitos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_concepto_importe_guias_circuitos o = null;
        List<Catalogo_concepto_importe_guias_circuitos> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(Catalogo_concepto_importe_guias_circuitosDao.FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(Catalogo_concepto_importe_guias_circuitosDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(Catalogo_concepto_importe_guias_circuitosDao.FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(Catalogo_concepto_importe_guias_circuitosDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = Catalogo_concepto_importe_guias_circuitosDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = Catalogo_concepto_importe_guias_circuitosDao.FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so the whole table is loaded into memory.
     */
    @Override
    public List<Catalogo_concepto_importe_guias_circuitos> findAll() {
        return this.findBy(null);
    }

    /**
     * query may be any SELECT whose first column in the first row holds the count. The result is 0
     * when no row comes back and -1 on error. For example, GET_COUNT with criteria "idconcepto =
     * ?" and values [5] runs "SELECT COUNT(*) FROM ... WHERE idconcepto = ?" with 5 bound.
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, Catalogo_concepto_importe_guias_circuitosDao.GET_COUNT);
    }

    @Override
        public int getCount() {
            return this.getCount(null);
        }

    /**
     * Reads the clock of the database server, not the JVM, and returns the Timestamp as a
     * java.util.Date. It returns null on error.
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name, so column position in the SELECT does not matter. The
     * caller must already have moved rs onto a row with next(). getInt and getDouble give 0 for
     * SQL NULL.
     */
    @Override
    public Catalogo_concepto_importe_guias_circuitos getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_concepto_importe_guias_circuitos o = null;
        if (rs != null) {
            o = new Catalogo_concepto_importe_guias_circuitos();
                    o.setIdconcepto(rs.getInt("idconcepto"));
        o.setNo_guia(rs.getString("no_guia"));
        o.setImporte(rs.getDouble("importe"));
        o.setFecha_registro(rs.getTimestamp("fecha_registro"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Each DAO in a join chain handles one join. The first call takes the alias from the first
     * join in the iterator, while later calls receive their join as actual. Columns are read by
     * the label alias.column. If joins remain, the next join's DAO class comes from the injector
     * and is called recursively with the same iterator. The last DAO creates the ModelMap, and
     * each level adds its own model as the calls return. For joins [c, g]: this reads c.*, the DAO
     * for g reads g.*, creates the map and adds g, then c is added here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
        ModelMap mc =null;
        Catalogo_concepto_importe_guias_circuitos o = null;
        if (rs != null && join!=null) {
            String alias=null;
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_concepto_importe_guias_circuitos();
            o.setIdconcepto(rs.getInt(alias+".idconcepto"));
            // index goes up once for each of the six columns and is passed on to the next DAO.
            // This method itself reads by label, not by index.
            index++;
            o.setNo_guia(rs.getString(alias+".no_guia"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setFecha_registro(rs.getTimestamp(alias+".fecha_registro"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained by class through the injector, so every join needs a DAO
                // class that the injector can build.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the changed columns, for logging. For example, if only
     * importe changed from 10.0 to 12.5, the result is "UPDATE ... SET importe = ? WHERE
     * idconcepto = ? AND no_guia = ?" rendered with 12.5 and the key of after.
     */
    private String getShortUpdate(Catalogo_concepto_importe_guias_circuitos before, Catalogo_concepto_importe_guias_circuitos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.catalogo_concepto_importe_guias_circuitos SET ";

                if(before.getIdconcepto()!=after.getIdconcepto()){
                    temp += "idconcepto = ?, ";
                    lista.add(after.getIdconcepto());
                }
                if(!before.getNo_guia().equals(after.getNo_guia())){
                    temp += "no_guia = ?, ";
                    lista.add(after.getNo_guia());
                }
                if(before.getImporte()!=after.getImporte()){
                    temp += "importe = ?, ";
                    lista.add(after.getImporte());
                }
                // The first branch covers a non-null before that differs from after, including a
                // null after. The else-if catches a null before with a non-null after. When both
                // are null the references are equal, so nothing is added.
                if(before.getFecha_registro()!=null && !before.getFecha_registro().equals(after.getFecha_registro())){
                    temp += "fecha_registro = ?, ";
                    lista.add(after.getFecha_registro());
                }else if(before.getFecha_registro()!=after.getFecha_registro()){
                    if(before.getFecha_registro()==null||after.getFecha_registro()==null){
                        temp += "fecha_registro = ?, ";
                        lista.add(after.getFecha_registro());
                    }
                }
                if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }else if(before.getFechamod()!=after.getFechamod()){
                    if(before.getFechamod()==null||after.getFechamod()==null){
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
                }
                if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }else if(before.getHoramod()!=after.getHoramod()){
                    if(before.getHoramod()==null||after.getHoramod()==null){
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                    }
                }

        // If the text still equals the bare prefix, no column changed. Otherwise the last ", "
        // (two characters) is cut before the WHERE clause.
        if(!temp.equals("UPDATE talones.catalogo_concepto_importe_guias_circuitos SET ")){
            temp = temp.substring(0,(temp.length() - 2));
            temp += " WHERE idconcepto = ? AND no_guia = ?";
            // The key values of after fill the WHERE placeholders in the same order as in UPDATE
            // and DELETE.
            lista.add(after.getIdconcepto());
            lista.add(after.getNo_guia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

     
    /**
     * Read by create at both of its branch points, so the flag decides both which statement runs
     * and which text is logged.
     */
    public boolean isIGNORE() {
            return IGNORE;
    }

     
    /**
     * Affects only the create calls that follow on this instance; the flag is never reset
     * automatically.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }




        /**
         * The placeholder order in each of these statements must match the order in which the
         * methods above bind values.
         */
        private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_concepto_importe_guias_circuitos";
        private static final String FIND_BY_BASE = "SELECT * FROM talones.catalogo_concepto_importe_guias_circuitos";
        private static final String FIND_BY_ID = "SELECT * FROM talones.catalogo_concepto_importe_guias_circuitos WHERE idconcepto = ? AND no_guia = ? ";
        /**
         * With no column list, this works only while the table has exactly these six columns in
         * this order.
         */
        private static final String INSERT = "INSERT INTO talones.catalogo_concepto_importe_guias_circuitos VALUES (?,?,?,?,?,?)";
        private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.catalogo_concepto_importe_guias_circuitos VALUES (?,?,?,?,?,?)";
        private static final String DELETE = "DELETE FROM talones.catalogo_concepto_importe_guias_circuitos WHERE idconcepto = ? AND no_guia = ? ";
        private static final String UPDATE = "UPDATE talones.catalogo_concepto_importe_guias_circuitos SET importe = ?, fecha_registro = ?, fechamod = ?, horamod = ? WHERE idconcepto = ? AND no_guia = ?";
}
