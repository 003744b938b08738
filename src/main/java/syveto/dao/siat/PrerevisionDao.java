/*
 * Reads and writes rows of the siat.prerevision table, keyed by idllanta, through plain JDBC. Each
 * method gets its own connection from persistencia.connect(server), prepares a statement, binds
 * values in order, runs it and closes the statement, result set and connection in finally. Before
 * running, a statement's text with its values filled in is saved in lastQuery, so a logged
 * SQLException carries it and callers can read it afterwards through getLastQuery. Failures are
 * logged and turned into -1 or null rather than thrown. edit depends on find and getShortUpdate,
 * and the join-aware findBy chains into other DAOs through getMapFromRS.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Prerevision;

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

public class PrerevisionDao implements GenericDao<Prerevision>{
    /**
     * Source of connections; every database method calls connect(server) on it once and closes the
     * connection it gets back.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name, injected under the Server205 qualifier and handed to persistencia on
     * every call.
     */
    protected String server;
    /**
     * Text of the latest statement with its values filled in. Most methods reset it to "" on
     * entry, and each call overwrites it, so it only describes the call that ran most recently.
     */
    protected String lastQuery = "";

    /**
     * Default base query for getCount(cb); its count lands in the first column that getCount
     * reads.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.prerevision"; 
    private final static String FIND_BY_BASE = "SELECT * FROM siat.prerevision";
    private final static String FIND_BY_ID = "SELECT * FROM siat.prerevision WHERE idllanta = ? ";
    /**
     * Lists no columns, so the 21 placeholders fill the table's columns in their declared order,
     * and create must bind fields in exactly that order.
     */
    private final static String INSERT = "INSERT INTO siat.prerevision VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM siat.prerevision WHERE idllanta = ? ";
    /**
     * Sets 20 columns; idllanta is the 21st placeholder, used only to pick the row in the WHERE
     * clause.
     */
    private final static String UPDATE = "UPDATE siat.prerevision SET kmactual = ?, noeconomico = ?, posicion = ?, milimetraje = ?, parches = ?, idquehacer = ?, idclase = ?, preciosugerido = ?, concargo = ?, aplicar_a = ?, idaplicar_a = ?, motivo = ?, importe = ?, idsocio = ?, serie = ?, idunidad = ?, idtipounidad = ?, causaretiro = ?, tiporefaccion = ?, idpersonal = ? WHERE idllanta = ?";


    /**
     * Guice builds this DAO with the shared Persistencia and the server name bound as Server205.
     */
    @Inject
    public PrerevisionDao(Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    
    /**
     * Inserts one row from every field of o. It returns the affected-row count from executeUpdate
     * (1 for one inserted row), not a generated key, or -1 if an SQLException was logged.
     */
    @Override
    public long create(Prerevision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // i++ hands over the current value and then increments it, so binding runs from
            // position 1 (idllanta) to 21 (idpersonal), following the table's column order.
            int i = 1;
            pp.setInt(i++, o.getIdllanta());
            pp.setDouble(i++, o.getKmactual());
            pp.setInt(i++, o.getNoeconomico());
            pp.setString(i++, o.getPosicion());
            pp.setDouble(i++, o.getMilimetraje());
            pp.setDouble(i++, o.getParches());
            pp.setInt(i++, o.getIdquehacer());
            pp.setInt(i++, o.getIdclase());
            pp.setDouble(i++, o.getPreciosugerido());
            pp.setInt(i++, o.getConcargo());
            pp.setInt(i++, o.getAplicar_a());
            pp.setInt(i++, o.getIdaplicar_a());
            pp.setString(i++, o.getMotivo());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdsocio());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getCausaretiro());
            pp.setString(i++, o.getTiporefaccion());
            pp.setInt(i++, o.getIdpersonal());

            // Saved before execution so that, if executeUpdate fails, the log entry shows the
            // exact statement that failed.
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
     * Updates the row whose idllanta matches obj, but only after find confirms that the row
     * exists. If it does not exist, or the update throws, it returns -1. Otherwise it returns the
     * affected-row count, which is 0 if the row was deleted between the lookup and the update.
     */
    @Override
    public int edit(Prerevision obj) {
        lastQuery = "";
        // find reads only obj's idllanta and overwrites lastQuery with its SELECT. When no row is
        // found, lastQuery is left holding that SELECT.
        Prerevision original = find(obj);
        if(original != null){
            Prerevision o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setDouble(i++, o.getKmactual());
                pp.setInt(i++, o.getNoeconomico());
                pp.setString(i++, o.getPosicion());
                pp.setDouble(i++, o.getMilimetraje());
                pp.setDouble(i++, o.getParches());
                pp.setInt(i++, o.getIdquehacer());
                pp.setInt(i++, o.getIdclase());
                pp.setDouble(i++, o.getPreciosugerido());
                pp.setInt(i++, o.getConcargo());
                pp.setInt(i++, o.getAplicar_a());
                pp.setInt(i++, o.getIdaplicar_a());
                pp.setString(i++, o.getMotivo());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdsocio());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getCausaretiro());
                pp.setString(i++, o.getTiporefaccion());
                pp.setInt(i++, o.getIdpersonal());

                // The key goes last because it fills the WHERE placeholder that follows the 20 SET
                // placeholders.
                pp.setInt(i++, o.getIdllanta());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // executeUpdate never returns a negative count on success, so any update that does
                // not throw replaces the full UPDATE text with a shorter one listing only changed
                // columns, or with "" if no field differed.
                if(key >= 0){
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
     * Deletes by idllanta alone and ignores o's other fields. Returns the number of rows removed
     * (0 if none matched) or -1 after a logged SQLException.
     */
    @Override
    public int remove(Prerevision o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdllanta());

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
     * Looks a row up by o's idllanta and returns a new Prerevision built from the first matching
     * row, not the object passed in. Returns null both when no row matches and when an
     * SQLException is logged.
     */
    @Override
    public Prerevision find(Prerevision o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdllanta());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            // Reads the row the cursor moved to in the rs.next() check above.
            o = getEntityFromRS(rs);
            return o;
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
     * Runs the SQL produced by jb.toString() and turns each row into a ModelMap that holds one
     * model per join alias. A null jb gives an empty list without touching the database, while any
     * failure gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
             return new ArrayList<>();
        }       
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With criteria values present, " WHERE " is inserted before the prepared criteria.
            // Without values, the criteria text is appended directly, so it must bring its own
            // leading space and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                }
            }

            // Placeholders are filled in the order of cb's values list, starting at position 1,
            // which must match the order of ? marks in the prepared criteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " 
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            // Each row gets a fresh iterator from the join list, because getMapFromRS consumes the
            // joins as it moves along the chain. The first join's alias applies to this table's
            // columns.
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    /**
     * Same criteria handling as the join version, but over SELECT * on this table only, mapping
     * each row with getEntityFromRS. It returns an empty list when nothing matches and null after
     * a logged SQLException.
     */
    @Override
    public List<Prerevision> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Prerevision o = null;
        List<Prerevision> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null cb means no filter at all, which is the path findAll takes.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " 
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null){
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
     * Every row of the table, or null if the query failed.
     */
    @Override
    public List<Prerevision> findAll(){
        return findBy(null);
    }


    /**
     * Runs query, optionally filtered by cb in the same way as findBy, and reads an int from the
     * first column of the first row. Returns 0 if the result has no row and -1 after a logged
     * SQLException, so query must put the count first.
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " 
                            + cb.getPreparedCriteria(), cb.getValuesList());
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

    /**
     * Counts table rows that match cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    /**
     * Unfiltered row count of the whole table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server's clock rather
     * than the JVM's. Returns the java.sql.Timestamp as a Date, or null if there is no row or an
     * error occurs, and leaves lastQuery untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            Date o = rs.getTimestamp(1);

            return o;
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
     * Maps the row the cursor is on to a new Prerevision by column name, so the caller must
     * already have called rs.next(). Under JDBC, SQL NULL in numeric columns reads as 0 and in
     * text columns as null. A null rs yields null.
     */
    @Override
    public Prerevision getEntityFromRS(ResultSet rs) throws SQLException{
        Prerevision o = null;
        if(rs != null){
            o = new Prerevision();
            o.setIdllanta(rs.getInt("idllanta"));
            o.setKmactual(rs.getDouble("kmactual"));
            o.setNoeconomico(rs.getInt("noeconomico"));
            o.setPosicion(rs.getString("posicion"));
            o.setMilimetraje(rs.getDouble("milimetraje"));
            o.setParches(rs.getDouble("parches"));
            o.setIdquehacer(rs.getInt("idquehacer"));
            o.setIdclase(rs.getInt("idclase"));
            o.setPreciosugerido(rs.getDouble("preciosugerido"));
            o.setConcargo(rs.getInt("concargo"));
            o.setAplicar_a(rs.getInt("aplicar_a"));
            o.setIdaplicar_a(rs.getInt("idaplicar_a"));
            o.setMotivo(rs.getString("motivo"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdsocio(rs.getInt("idsocio"));
            o.setSerie(rs.getString("serie"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setCausaretiro(rs.getString("causaretiro"));
            o.setTiporefaccion(rs.getString("tiporefaccion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
   } 


    /**
     * Builds one link of a join chain. The alias comes from actual when a previous DAO passed it
     * in, or else from the next join in the iterator, and columns are read by labels such as alias
     * + ".idllanta". After the 21 reads, index has grown by 21, so a call that starts at index 1
     * hands 22 to the next DAO. A remaining join is handled by the DAO class it names, fetched
     * from the injector. The innermost call creates the ModelMap, and each level adds its own
     * alias and entity while returning, so the final map holds every alias in the chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,  Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Prerevision o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Prerevision();
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            index++;
            o.setKmactual(rs.getDouble(alias + ".kmactual"));
            index++;
            o.setNoeconomico(rs.getInt(alias + ".noeconomico"));
            index++;
            o.setPosicion(rs.getString(alias + ".posicion"));
            index++;
            o.setMilimetraje(rs.getDouble(alias + ".milimetraje"));
            index++;
            o.setParches(rs.getDouble(alias + ".parches"));
            index++;
            o.setIdquehacer(rs.getInt(alias + ".idquehacer"));
            index++;
            o.setIdclase(rs.getInt(alias + ".idclase"));
            index++;
            o.setPreciosugerido(rs.getDouble(alias + ".preciosugerido"));
            index++;
            o.setConcargo(rs.getInt(alias + ".concargo"));
            index++;
            o.setAplicar_a(rs.getInt(alias + ".aplicar_a"));
            index++;
            o.setIdaplicar_a(rs.getInt(alias + ".idaplicar_a"));
            index++;
            o.setMotivo(rs.getString(alias + ".motivo"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIdsocio(rs.getInt(alias + ".idsocio"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setCausaretiro(rs.getString(alias + ".causaretiro"));
            index++;
            o.setTiporefaccion(rs.getString(alias + ".tiporefaccion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            // More joins remain: the next DAO reads its own columns from the same row, receives
            // that join as actual and continues with the shared iterator.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);    
                }else{
                    // A join without a DAO class cannot be mapped, so the whole row fails.
                    // findBy(cb, jb) catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // End of the chain: start the map that every enclosing call adds its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
            return mc;
        }
        return null;
   } 


   /**
    * Builds a readable UPDATE holding only the columns whose values differ between before and
    * after, with the values filled in by DBUtils. Numbers are compared with != (exact, so 1500.0
    * versus 1500.01 counts as a change), and strings with equals, which requires before's
    * posicion, motivo, serie, causaretiro and tiporefaccion to be non-null. When called from edit,
    * the idllanta branch does not fire, because before was looked up by after's idllanta.
    */
   private String getShortUpdate(Prerevision before, Prerevision after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.prerevision SET ";
        if(before.getIdllanta() != after.getIdllanta()){
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if(before.getKmactual() != after.getKmactual()){
            temp += "kmactual = ?, ";
            lista.add(after.getKmactual());
        }
        if(before.getNoeconomico() != after.getNoeconomico()){
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(!before.getPosicion().equals(after.getPosicion())){
            temp += "posicion = ?, ";
            lista.add(after.getPosicion());
        }
        if(before.getMilimetraje() != after.getMilimetraje()){
            temp += "milimetraje = ?, ";
            lista.add(after.getMilimetraje());
        }
        if(before.getParches() != after.getParches()){
            temp += "parches = ?, ";
            lista.add(after.getParches());
        }
        if(before.getIdquehacer() != after.getIdquehacer()){
            temp += "idquehacer = ?, ";
            lista.add(after.getIdquehacer());
        }
        if(before.getIdclase() != after.getIdclase()){
            temp += "idclase = ?, ";
            lista.add(after.getIdclase());
        }
        if(before.getPreciosugerido() != after.getPreciosugerido()){
            temp += "preciosugerido = ?, ";
            lista.add(after.getPreciosugerido());
        }
        if(before.getConcargo() != after.getConcargo()){
            temp += "concargo = ?, ";
            lista.add(after.getConcargo());
        }
        if(before.getAplicar_a() != after.getAplicar_a()){
            temp += "aplicar_a = ?, ";
            lista.add(after.getAplicar_a());
        }
        if(before.getIdaplicar_a() != after.getIdaplicar_a()){
            temp += "idaplicar_a = ?, ";
            lista.add(after.getIdaplicar_a());
        }
        if(!before.getMotivo().equals(after.getMotivo())){
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        if(before.getImporte() != after.getImporte()){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if(before.getIdsocio() != after.getIdsocio()){
            temp += "idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        if(!before.getSerie().equals(after.getSerie())){
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getIdtipounidad() != after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(!before.getCausaretiro().equals(after.getCausaretiro())){
            temp += "causaretiro = ?, ";
            lista.add(after.getCausaretiro());
        }
        if(!before.getTiporefaccion().equals(after.getTiporefaccion())){
            temp += "tiporefaccion = ?, ";
            lista.add(after.getTiporefaccion());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }


        // The text still equals the bare prefix only when no field differed, and then "" is
        // returned. Otherwise the trailing ", " is cut. For example, changes to kmactual and
        // motivo give "UPDATE siat.prerevision SET kmactual = ?, motivo = ? WHERE idllanta = ?"
        // with the values [kmactual, motivo, idllanta].
        if(!temp.equals("UPDATE siat.prerevision SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp +=  " WHERE idllanta = ?";
            // Added last to match the WHERE placeholder that follows all the SET placeholders.
            lista.add(after.getIdllanta());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
   }

}
