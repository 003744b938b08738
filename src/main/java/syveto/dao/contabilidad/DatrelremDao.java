/*
 * Reads and writes rows of the contabilidad.datrelrem table, whose key is the pair no_rel and
 * idcuenta, and maps them to Datrelrem objects or to ModelMap entries for join queries. Each
 * public method opens its own connection through persistencia on the injected server name, binds
 * parameters in placeholder order, runs one statement and closes statement, result set and
 * connection in finally. On SQLException the methods log the failing statement and return -1 or
 * null instead of throwing. Before executing, each method except getCurrentDate writes the
 * rendered statement into lastQuery, so it can be logged or read back afterwards. edit calls find
 * first, then replaces lastQuery with a statement listing only the changed columns.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Datrelrem;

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
 * Clase encargada de manejar todos los accesos a la tabla DATRELREM
 */
public class DatrelremDao implements GenericDao<Datrelrem> {

    /**
     * Source of connections and the name of the server they are opened against; no connection is
     * kept between calls, each method connects and closes its own.
     */
    protected Persistencia persistencia;
    protected String server;

    /**
     * Reset to empty at the start of each operation and then set to the statement with its values
     * filled in. Because it is one field per instance, it holds whatever the most recent call on
     * this instance stored.
     */
    protected String lastQuery = "";

    /**
     * Devuelve el último query ejecutado por el dao.
     * @return Query ejecutado por el dao.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Default count statement used by getCount(cb); a WHERE clause or criteria text is appended to
     * it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.datrelrem";
    /**
     * Base select for findBy(cb) and findAll; criteria are appended to the end of this text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.datrelrem";    
    /**
     * Both key columns are bound, no_rel as int first and idcuenta as string second, in find and
     * in remove through DELETE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.datrelrem WHERE no_rel = ? AND idcuenta = ? ";
    /**
     * Positional insert with no column list, so the 13 values must be bound in the table's own
     * column order, which is the order given in the trailing comment.
     */
    private static final String INSERT = "INSERT INTO contabilidad.datrelrem VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"; //no_rel,idcuenta,fecha_imp,hora_imp,fecha_cap,hora_cap,idpersonal,tipo,fecha_recibio,fecha_compromiso,fecha_pago,fechamod,horamod
    private static final String DELETE = "DELETE FROM contabilidad.datrelrem WHERE no_rel = ? AND idcuenta = ? ";
    /**
     * The 11 SET placeholders are bound first and the two key placeholders last, matching their
     * position in the text.
     */
    private static final String UPDATE = "UPDATE contabilidad.datrelrem SET fecha_imp = ?, hora_imp = ?, fecha_cap = ?, hora_cap = ?, idpersonal = ?, tipo = ?, fecha_recibio = ?, fecha_compromiso = ?, fecha_pago = ?, fechamod = ?, horamod = ? WHERE no_rel = ? AND idcuenta = ?";

    /**
     * Guice constructor injection; the server name comes from the binding named Server13.
     */
    @Inject
    public DatrelremDao(Persistencia p, @Named("Server13") String s) {
        this.persistencia = p;
        this.server = s;
    }

    @Override
    public long create(Datrelrem o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            //no_rel,idcuenta,fecha_imp,hora_imp,fecha_cap,hora_cap,idpersonal,tipo,fecha_recibio,fecha_compromiso,fecha_pago,fechamod,horamod

            int i = 1;
            /*ASIGNABLES A PRIMARY KEYS*/
            pp.setInt(i++, o.getNo_rel());
            pp.setString(i++, o.getIdcuenta());

            // Each java.util.Date field is wrapped as java.sql.Date or java.sql.Time built from
            // the same millisecond value; a null field is passed on to pp as null rather than
            // dereferenced.
            pp.setDate(i++,o.getFecha_imp()!=null?new java.sql.Date(o.getFecha_imp().getTime()):null);
            pp.setTime(i++,o.getHora_imp()!=null?new java.sql.Time(o.getHora_imp().getTime()):null);
            pp.setDate(i++,o.getFecha_cap()!=null?new java.sql.Date(o.getFecha_cap().getTime()):null);
            pp.setTime(i++,o.getHora_cap()!=null?new java.sql.Time(o.getHora_cap().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipo());
            pp.setDate(i++,o.getFecha_recibio()!=null?new java.sql.Date(o.getFecha_recibio().getTime()):null);
            pp.setDate(i++,o.getFecha_compromiso()!=null?new java.sql.Date(o.getFecha_compromiso().getTime()):null);
            pp.setDate(i++,o.getFecha_pago()!=null?new java.sql.Date(o.getFecha_pago().getTime()):null);
            pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            // Rendered before execution so that the log call in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    @Override
    public int edit(Datrelrem obj) {
        lastQuery = "";
        // Loads the stored row by the key of obj. The result is used both as an existence check
        // and as the before image for getShortUpdate. find also resets lastQuery, and it returns
        // null both when no row exists and when it fails, so either case makes edit return -1
        // without issuing the UPDATE.
        Datrelrem original = find(obj);
        if (original != null) {
            Datrelrem o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                //fecha_imp = ?, hora_imp = ?, fecha_cap = ?, hora_cap = ?, idpersonal = ?, tipo = ?, fecha_recibio = ?, fecha_compromiso = ?, fecha_pago = ?, fechamod = ?, horamod = ?
                int i = 1;

                // Every non-key column is written from obj, not just the changed ones; the diff is
                // used only for lastQuery.
                pp.setDate(i++,o.getFecha_imp()!=null?new java.sql.Date(o.getFecha_imp().getTime()):null);
                pp.setTime(i++,o.getHora_imp()!=null?new java.sql.Time(o.getHora_imp().getTime()):null);
                pp.setDate(i++,o.getFecha_cap()!=null?new java.sql.Date(o.getFecha_cap().getTime()):null);
                pp.setTime(i++,o.getHora_cap()!=null?new java.sql.Time(o.getHora_cap().getTime()):null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getTipo());
                pp.setDate(i++,o.getFecha_recibio()!=null?new java.sql.Date(o.getFecha_recibio().getTime()):null);
                pp.setDate(i++,o.getFecha_compromiso()!=null?new java.sql.Date(o.getFecha_compromiso().getTime()):null);
                pp.setDate(i++,o.getFecha_pago()!=null?new java.sql.Date(o.getFecha_pago().getTime()):null);
                pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);

                //no_rel = ?, idcuenta = ?
 
                pp.setInt(i++, o.getNo_rel());
                pp.setString(i++, o.getIdcuenta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate yields a non-negative row count, so after a successful update
                // lastQuery is replaced by the diff-only statement. That statement is empty when
                // no column differs from the stored row.
                if (key >= 0) {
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Datrelrem o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            /*ASIGNABLES A PRIMARY KEYS*/
            pp.setInt(i++, o.getNo_rel());
            pp.setString(i++, o.getIdcuenta());

            //no_rel, idcuenta
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    @Override
    public Datrelrem find(Datrelrem o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            //no_rel = ? AND idcuenta = ?
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getNo_rel());
            pp.setString(i++, o.getIdcuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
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
            } else {
                // WHERE is inserted only when the criteria carries at least one value; otherwise
                // the criteria text is appended as is, so it must bring its own leading space and
                // keyword.
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order and must line up with the ?
                    // marks in the prepared criteria.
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
                // Each row starts at column index 1 with a fresh iterator, because getMapFromRS
                // advances the iterator as it walks the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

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

    @Override
    public List<Datrelrem> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Datrelrem o = null;
        List<Datrelrem> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<Datrelrem> findAll() {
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
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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

    /**
     * Obtiene la fecha y hora actual del servidor de base de datos.
     * @return Fecha y hora actual del servidor de base de datos.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database, not the JVM, for the time. The Timestamp returned is a
            // java.util.Date subclass, so it is returned directly. lastQuery is left untouched
            // here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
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

    @Override
    public Datrelrem getEntityFromRS(ResultSet rs) throws SQLException {
        Datrelrem o = null;
        if (rs != null) {
            o = new Datrelrem();
            o.setNo_rel(rs.getInt("no_rel"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setFecha_imp(rs.getDate("fecha_imp"));
            o.setHora_imp(rs.getTime("hora_imp"));
            o.setFecha_cap(rs.getDate("fecha_cap"));
            o.setHora_cap(rs.getTime("hora_cap"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setTipo(rs.getInt("tipo"));
            o.setFecha_recibio(rs.getDate("fecha_recibio"));
            o.setFecha_compromiso(rs.getDate("fecha_compromiso"));
            o.setFecha_pago(rs.getDate("fecha_pago"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Datrelrem o = null;
        if (rs != null && join != null) {
            String alias = null;
            //Obtenemos el alias a utilizar en las columnas (tabla) del actual objeto
            if (actual != null) { //Llamado recursivamente desde un join anterior: se usa el alias del join recibido.
                alias = actual.getAlias();
            } else if (join.hasNext()) { //Objeto original: el alias se toma del primer join.
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Datrelrem();

            // Columns are read by alias-qualified name, yet index still advances once per column.
            // Starting from 1 it reaches 14 after the 13 columns, and that value is passed to the
            // next DAO as its starting position.
            o.setNo_rel(rs.getInt(alias + ".no_rel"));
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;
            o.setFecha_imp(rs.getDate(alias + ".fecha_imp"));
            index++;
            o.setHora_imp(rs.getTime(alias + ".hora_imp"));
            index++;
            o.setFecha_cap(rs.getDate(alias + ".fecha_cap"));
            index++;
            o.setHora_cap(rs.getTime(alias + ".hora_cap"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setFecha_recibio(rs.getDate(alias + ".fecha_recibio"));
            index++;
            o.setFecha_compromiso(rs.getDate(alias + ".fecha_compromiso"));
            index++;
            o.setFecha_pago(rs.getDate(alias + ".fecha_pago"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // A further join means another table's columns are in this row; its Join must name a
            // DAO class for the injector to build.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) { //Si el getDao() esta en nulo no tengo forma de tomar su dao del injector.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is fetched by class from the shared injector on every row and called
                // with the same iterator, so the chain advances through every remaining join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: an empty map is created here, and the enclosing calls add to
                // it.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so the deepest join's model is stored first
            // and the first join's model last, each under its alias.
            mc.addModel(alias, o);
        }

        return mc;
    }

    private String getShortUpdate(Datrelrem before, Datrelrem after) throws SQLException {
        //no_rel,idcuenta,fecha_imp,hora_imp,fecha_cap,hora_cap,idpersonal,tipo,fecha_recibio,fecha_compromiso,fecha_pago,fechamod,horamod
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.datrelrem SET ";
        // Primitive int comparison, so a key change shows up here as a plain inequality.
        if (before.getNo_rel() != (after.getNo_rel())) {
            temp += "no_rel = ?, ";
            lista.add(after.getNo_rel());
        }
        
        // equals is called on the stored value, so before must carry a non-null idcuenta.
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        
        // Nullable columns use two tests. The first catches a non-null old value that differs from
        // the new one. The second catches a change to or from null. For example, old null and new
        // non-null skips the first test, then passes the second because the references differ and
        // one is null. Two nulls are equal by reference and are skipped. Two equal non-null values
        // fail both tests.
        if (before.getFecha_imp()!=null && !before.getFecha_imp().equals(after.getFecha_imp())) {
            temp += "fecha_imp = ?, ";
            lista.add(after.getFecha_imp());
        }else{
            if(before.getFecha_imp()!=after.getFecha_imp() && (before.getFecha_imp()==null || after.getFecha_imp()==null)){
                temp += "fecha_imp = ?, ";
                lista.add(after.getFecha_imp());
            }
        }
        
        if (before.getHora_imp()!=null && !before.getHora_imp().equals(after.getHora_imp())) {
            temp += "hora_imp = ?, ";
            lista.add(after.getHora_imp());
        }else{
            if(before.getHora_imp()!=after.getHora_imp() && (before.getHora_imp()==null || after.getHora_imp()==null)){
                temp += "hora_imp = ?, ";
                lista.add(after.getHora_imp());
            }
        }
        
        if (before.getFecha_cap()!=null && !before.getFecha_cap().equals(after.getFecha_cap())) {
            temp += "fecha_cap = ?, ";
            lista.add(after.getFecha_cap());
        }else{
            if(before.getFecha_cap()!=after.getFecha_cap() && (before.getFecha_cap()==null || after.getFecha_cap()==null)){
                temp += "fecha_cap = ?, ";
                lista.add(after.getFecha_cap());
            }
        }
        
        if (before.getHora_cap()!=null && !before.getHora_cap().equals(after.getHora_cap())) {
            temp += "hora_cap = ?, ";
            lista.add(after.getHora_cap());
        }else{
            if(before.getHora_cap()!=after.getHora_cap() && (before.getHora_cap()==null || after.getHora_cap()==null)){
                temp += "hora_cap = ?, ";
                lista.add(after.getHora_cap());
            }
        }
        
        // int columns are compared directly, so no null handling is needed.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        
        if (before.getFecha_recibio() !=null && !before.getFecha_recibio().equals(after.getFecha_recibio())) {
            temp += "fecha_recibio = ?, ";
            lista.add(after.getFecha_recibio());
        }else{
            if(before.getFecha_recibio()!=after.getFecha_recibio() && (before.getFecha_recibio()==null || after.getFecha_recibio()==null)){
                temp += "fecha_recibio = ?, ";
                lista.add(after.getFecha_recibio());
            }
        }
        
        if (before.getFecha_compromiso()!=null && !before.getFecha_compromiso().equals(after.getFecha_compromiso())) {
            temp += "fecha_compromiso = ?, ";
            lista.add(after.getFecha_compromiso());
        }else{
            if(before.getFecha_compromiso()!=after.getFecha_compromiso() && (before.getFecha_compromiso()==null || after.getFecha_compromiso()==null)){
                temp += "fecha_compromiso = ?, ";
                lista.add(after.getFecha_compromiso());
            }
        }
        
        if (before.getFecha_pago()!=null && !before.getFecha_pago().equals(after.getFecha_pago())) {
            temp += "fecha_pago = ?, ";
            lista.add(after.getFecha_pago());
        }else{
            if(before.getFecha_pago()!=after.getFecha_pago() && (before.getFecha_pago()==null || after.getFecha_pago()==null)){
                temp += "fecha_pago = ?, ";
                lista.add(after.getFecha_pago());
            }
        }
        
        if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else{
            if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        
        if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else{
            if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // Something changed: the trailing ", " is cut off by removing the last two characters
        // before the WHERE clause is added.
        if (!temp.equals("UPDATE contabilidad.datrelrem SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_rel = ? AND idcuenta = ?";
            lista.add(after.getNo_rel()); //Asignables a primary key deben de ir al final.
            lista.add(after.getIdcuenta()); //Asignables a primary key deben de ir al final.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No differences, so edit leaves lastQuery empty for an update that changed nothing.
            return "";
        }
    }
}
