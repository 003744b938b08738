/*
 * Reads and writes rows of camiones.depositos as Depositos objects over JDBC, opening a connection
 * from Persistencia for the injected server name on each call. create, edit and remove first
 * require the entity to carry a DepMA detail object; after the header statement they take a
 * DepMADao from the injector, set it to the row's tabla and pass the detail on, and create deletes
 * the header row again when the detail insert returns a negative value. Every method closes its
 * result set, statement and connection in finally, logs an SQLException and answers -1 or null
 * instead of throwing. lastQuery is shared state holding the last statement text with parameters
 * filled in. getMapFromRS walks a join list recursively so that several DAOs fill one ModelMap per
 * row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.DepMA;
import syveto.model.camiones.Depositos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class DepositosDao implements GenericDao<Depositos>{
    /**
     * Source of connections; each method opens one with connect(server) and closes it itself, so
     * no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in by DBUtils, used in error
     * logs; most public methods reset it to an empty string first, and getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";
    /**
     * Replaced by a new injector instance each time create, edit or remove reaches the detail
     * step, and null until then.
     */
    protected DepMADao daoMA;
    
    /**
     * Base query for getCount(cb); criteria text is appended to it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.depositos";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.depositos";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.depositos WHERE nodep = ? ";
    /**
     * No column list is given, so create must bind the eight values in the table's column order:
     * nodep, tabla, unidad, nopreliq, noliq, idinforme, no_guia, fechahoramod.
     */
    private final static String INSERT = "INSERT INTO camiones.depositos VALUES (?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.depositos WHERE nodep = ? ";
    /**
     * nodep comes last as the WHERE key, so edit binds it at position 8 after the seven SET
     * values.
     */
    private final static String UPDATE = "UPDATE camiones.depositos SET tabla = ?, unidad = ?, nopreliq = ?, noliq = ?, idinforme = ?, no_guia = ?, fechahoramod = ? WHERE nodep = ?";


    /**
     * Built by Guice, which supplies the Persistencia and the server name bound as "Server13".
     */
    @Inject
    public DepositosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the DepMADao used by the last write, or null if no write has reached the detail step
     * yet.
     */
    public DepMADao getDepMADao() {
        return this.daoMA;
    }
    
     
     @Override
     public long create(Depositos o) {
        lastQuery = "";
        DepMA objDepMA;
        objDepMA = o.getObjDepMA();
        //Se verifican las dependencias 
        if(objDepMA == null)
            throw new IllegalStateException("Faltan objetos por inicilizarse");
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNodep());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getUnidad());
            pp.setInt(i++, o.getNopreliq());
            pp.setInt(i++, o.getNoliq());
            pp.setInt(i++, o.getIdinforme());
            pp.setString(i++, o.getNo_guia());
            // A null date is bound as a SQL null; otherwise the java.util.Date is converted to a
            // Timestamp through its milliseconds.
            pp.setTimestamp(i++, o.getFechahoramod() != null? new Timestamp(o.getFechahoramod().getTime()) : null);
            
            // Set before executing so that a failing insert is logged with its full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count, normally 1 here, not a generated key.
            long key = ps.executeUpdate();
        //Si la query se ejecuta se deben de ejecutar las otras acciones si las hubiera
            if (key > 0) {
                // The detail DAO needs the header's tabla before create, so setTabla is called
                // first.
                daoMA = InjectorContainer.getInject().getInstance(DepMADao.class);
                daoMA.setTabla(o.getTabla());
                key = daoMA.create(objDepMA);
                // Without its detail the header row is deleted again.
                if (key < 0) {
                    // The insert statement is closed before ps is reused for the compensating
                    // DELETE; that delete's row count is ignored and key keeps the detail's
                    // negative result.
                    DBUtils.close(ps);
                    ps = conn.prepareStatement(DELETE);
                    ps.setString(1, o.getNodep());
                    ps.executeUpdate();
                }
            }
            // Returns 0 when the insert touched no row (the detail is then skipped), otherwise
            // whatever DepMADao.create returned.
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
    public int edit(Depositos obj) {
        lastQuery = "";
        DepMA objDepMA;
        objDepMA = obj.getObjDepMA();
        //Se verifican las dependencias 
        if(objDepMA == null)
            throw new IllegalStateException("Faltan objetos por inicilizarse");
        
        // find opens and closes its own connection and resets lastQuery, so this lookup is
        // finished before the update's connection is opened.
        Depositos original = find(obj);
        
        //Se verifica que el objeto exista antes de la edición
        if(original != null){
            Depositos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTabla());
                pp.setString(i++, o.getUnidad());
                pp.setInt(i++, o.getNopreliq());
                pp.setInt(i++, o.getNoliq());
                pp.setInt(i++, o.getIdinforme());
                pp.setString(i++, o.getNo_guia());
                pp.setTimestamp(i++, o.getFechahoramod() != null? new Timestamp(o.getFechahoramod().getTime()) : null);
                // nodep is bound last to fill the WHERE placeholder.
                pp.setString(i++, o.getNodep());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch runs whenever no
                // exception occurred, including when zero rows matched.
                if(key >=0){
                    // lastQuery is replaced by a statement naming only the columns that changed
                    // against the stored row, or an empty string when none did.
                    lastQuery = getShortUpdate(original, o);
                    daoMA = InjectorContainer.getInject().getInstance(DepMADao.class);
                    daoMA.setTabla(o.getTabla());
                    key = daoMA.edit(objDepMA);
                }
                // The result is the detail DAO's edit value, not the header's row count.
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else{
            return -1;
        }
    }

    @Override
    public int remove(Depositos o) {
        lastQuery = "";

        DepMA objDepMA;
        objDepMA = o.getObjDepMA();
        //Se verifican las dependencias 
        if(objDepMA == null)
            throw new IllegalStateException("Faltan objetos por inicilizarse");
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNodep());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // As in edit, a count of zero still leads to the detail removal.
            if(key >= 0){
                daoMA = InjectorContainer.getInject().getInstance(DepMADao.class);
                daoMA.setTabla(o.getTabla());
                key = daoMA.remove(objDepMA);
            }
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public Depositos find(Depositos o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            pp.setString(i++, o.getNodep());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                // Only the first row is read, since nodep is used as the key.
                if(!rs.next())
                    return null;
                o = getEntityFromRS(rs);
                return o;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
           if(jb == null){
               return new ArrayList<>();
           }
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }
                else{
                    // " WHERE " is inserted only when there are values to bind; e.g. values [5]
                    // with criteria "d.noliq = ?" give jb + " WHERE d.noliq = ?", while an empty
                    // or null list appends the criteria text directly.
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }
                    else{
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

                    }
                }

                // Values are bound in list order from position 1, with setObject leaving the SQL
                // type to the driver.
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString()  + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a fresh iterator over the join list, so the first join, the
                    // alias of this table, is consumed again for every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),  null);
                    if(mm != null)
                        list.add(mm);
                }
                return list;
            }
            catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }

    @Override
    public List<Depositos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
            Depositos o = null;
            List<Depositos> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }
                else{
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    }
                    else{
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
                    if(o != null)
                        list.add(o);
                }
                return list;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }

    }

    @Override
    public List<Depositos> findAll() {
        // Null criteria select every row with the plain FIND_BY_BASE query.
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
                }
                else{
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria());
                    }
                    else{
                        ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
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
                if(rs.next()){
                    rows = rs.getInt(1);
                }
                return rows;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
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
    public java.util.Date getCurrentDate(){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if(!rs.next())
                    return null;
                Date o = rs.getTimestamp(1);
                return o;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                return null;
            }
            finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }

    }

    @Override
    public Depositos getEntityFromRS(ResultSet rs) throws SQLException {
        Depositos o = null;
        if(rs != null){
            o = new Depositos();
            o.setNodep(rs.getString("nodep"));
            o.setTabla(rs.getString("tabla"));
            o.setUnidad(rs.getString("unidad"));
            o.setNopreliq(rs.getInt("nopreliq"));
            o.setNoliq(rs.getInt("noliq"));
            o.setIdinforme(rs.getInt("idinforme"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod")  );

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,  Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Depositos o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }
            else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Depositos();
            o.setNodep(rs.getString(alias + ".nodep"));
            // index counts consumed columns, from the caller's value up by one per column, eight
            // in all, for the next DAO; reading here goes by name, not by index.
            ++index;
            o.setTabla(rs.getString(alias + ".tabla"));
            ++index;
            o.setUnidad(rs.getString(alias + ".unidad"));
            ++index;
            o.setNopreliq(rs.getInt(alias + ".nopreliq"));
            ++index;
            o.setNoliq(rs.getInt(alias + ".noliq"));
            ++index;
            o.setIdinforme(rs.getInt(alias + ".idinforme"));
            ++index;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            ++index;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod")  );
            ++index;

            if(join.hasNext()){
               Join j = join.next();
               // A join entry without a DAO class cannot be mapped, so it is reported as an
               // unchecked exception.
               if(j.getDao() == null){
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
               }
               // The raw GenericDao type is used because the joined entity type is known only at
               // run time.
               GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
               mc = dao.getMapFromRS(rs, index, join, j);
          }
          else{
              mc = new ModelMap(new HashMap<>());
          }
          mc.addModel(alias, o);
        }

        return mc;
    }


    /**
     * Builds a log-only UPDATE text listing just the changed columns; equals is called on before's
     * string values, so those must be non-null.
     */
    private String getShortUpdate(Depositos before, Depositos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = new String("UPDATE camiones.depositos SET ");
        if(!before.getNodep().equals(after.getNodep())){
            temp += "nodep = ?, ";
            lista.add(after.getNodep());
        }
        if(!before.getTabla().equals(after.getTabla())){
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if(!before.getUnidad().equals(after.getUnidad())){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if(before.getNopreliq() != after.getNopreliq()){
            temp += "nopreliq = ?, ";
            lista.add(after.getNopreliq());
        }
        if(before.getNoliq() != after.getNoliq()){
            temp += "noliq = ?, ";
            lista.add(after.getNoliq());
        }
        if(before.getIdinforme() != after.getIdinforme()){
            temp += "idinforme = ?, ";
            lista.add(after.getIdinforme());
        }
        if(!before.getNo_guia().equals(after.getNo_guia())){
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null; the second covers an old null with a new non-null date; both null adds
        // nothing.
        if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())){
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        else if(before.getFechahoramod() != after.getFechahoramod() && ( before.getFechahoramod() == null || after.getFechahoramod() == null)){
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }

        // e.g. only noliq changed from 3 to 4: the trailing ", " is cut and the text becomes
        // "UPDATE camiones.depositos SET noliq = ? WHERE nodep = ?" filled with [4, nodep].
        if(!temp.equals("UPDATE camiones.depositos SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE nodep = ?";
            // The key comes from the edited object's nodep.
            lista.add(after.getNodep());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }

}
