/*
 * Reads and writes rows of the personal.fichas_catalogo_almacen table, keyed by the clave column,
 * through JDBC prepared statements. Each public operation opens its own connection to the injected
 * server, binds values, runs one statement and closes everything in finally, returning -1 or null
 * after logging an SQLException. getEntityFromRS maps rows for find and findBy, while getMapFromRS
 * walks a JoinBuilder's join list and hands each later join to that join's DAO. Each
 * statement-running operation except getCurrentDate resets lastQuery and stores the rendered SQL;
 * edit then swaps it for a statement listing only changed columns.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Fichas_catalogo_almacen;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao for Fichas_catalogo_almacen, so generic code and other DAOs can call
 * getMapFromRS on it when building joined results.
 */
public class Fichas_catalogo_almacenDao implements GenericDao<Fichas_catalogo_almacen>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable SQL of the latest statement, with parameters filled in, for logging and
     * getLastQuery. It is instance state shared by every method, so calls running at the same time
     * on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT, so the database may skip a clashing
     * row rather than raise an error. In that case create returns 0 affected rows instead of -1.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.fichas_catalogo_almacen";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.fichas_catalogo_almacen";
    private static final String FIND_BY_ID = "SELECT * FROM personal.fichas_catalogo_almacen WHERE clave = ? ";
    /**
     * Has no column list, so the seven values bind by position. The table's columns must be
     * exactly clave, nombre, costo, idproducto, observaciones, categoria_ficha, estatus_ficha in
     * that order, matching the binding order in create.
     */
    private static final String INSERT = "INSERT INTO personal.fichas_catalogo_almacen VALUES (?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.fichas_catalogo_almacen VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.fichas_catalogo_almacen WHERE clave = ? ";
    /**
     * Sets the six non-key columns and puts clave last for the WHERE clause. edit binds the values
     * in this same order, so parameter 7 is always the key.
     */
    private static final String UPDATE = "UPDATE personal.fichas_catalogo_almacen SET "
              + "nombre = ?, "
              + "costo = ?, "
              + "idproducto = ?, "
              + "observaciones = ?, "
              + "categoria_ficha = ?, "
              + "estatus_ficha = ?"
        + " WHERE clave = ?";

    /**
     * Guice supplies the Persistencia and the server name bound as "Server13". Every method later
     * passes that name to persistencia.connect to get a fresh connection.
     */
    @Inject
    public Fichas_catalogo_almacenDao(Persistencia persistencia, @Named("Server13") String server){
    this.persistencia = persistencia;
    this.server = server;
    this.IGNORE = false;
    }

    public String getLastQuery() {
    return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, not a generated key. That is 1 for a
     * normal insert, possibly 0 under IGNORE, and -1 when an SQLException is caught and logged.
     */
    @Override
    public long create(Fichas_catalogo_almacen o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        if(isIGNORE()){
        ps = conn.prepareStatement(INSERT_IGNORE);
        }else{
        ps = conn.prepareStatement(INSERT);
        }
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
          pp.setString(i++, o.getClave());//Se utiliza para los PreparedStatement
          pp.setString(i++, o.getNombre());//Se utiliza para los PreparedStatement
          pp.setString(i++, o.getCosto());//Se utiliza para los PreparedStatement
          pp.setInt(i++, o.getIdproducto());//Se utiliza para los PreparedStatement
          pp.setString(i++, o.getObservaciones());//Se utiliza para los PreparedStatement
          pp.setInt(i++, o.getCategoria_ficha());//Se utiliza para los PreparedStatement
          pp.setInt(i++, o.getEstatus_ficha());//Se utiliza para los PreparedStatement
        // The rendered text must come from the same SQL string that was prepared, so the IGNORE
        // check is repeated here.
        if(isIGNORE()){
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
        }else{
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Loads the stored row first and returns -1 without touching the table when no row has the
     * object's clave. That lookup goes through find on its own connection and also rewrites
     * lastQuery.
     */
    @Override
    public int edit(final Fichas_catalogo_almacen obj) {
    lastQuery = "";
    Fichas_catalogo_almacen original = find(obj);
    if(original!=null) {
        final Fichas_catalogo_almacen o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
          pp.setString(i++, o.getNombre());//Se utiliza para los PreparedStatement
          pp.setString(i++, o.getCosto());//Se utiliza para los PreparedStatement
          pp.setInt(i++, o.getIdproducto());//Se utiliza para los PreparedStatement
          pp.setString(i++, o.getObservaciones());//Se utiliza para los PreparedStatement
          pp.setInt(i++, o.getCategoria_ficha());//Se utiliza para los PreparedStatement
          pp.setInt(i++, o.getEstatus_ficha());//Se utiliza para los PreparedStatement
          pp.setString(i++, o.getClave());//Se utiliza para los PreparedStatement
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // After a successful update, lastQuery is replaced by the shorter statement from
        // getShortUpdate. It lists only the columns that differ from the stored row, or is empty
        // when nothing changed.
        if(key>=0){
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
     * Deletes by clave only; the other fields of o are ignored. It returns the affected-row count,
     * so 0 means no row matched.
     */
    @Override
    public int remove(final Fichas_catalogo_almacen o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        ps = conn.prepareStatement(DELETE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
          pp.setString(i++, o.getClave());//Se utiliza para los PreparedStatement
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

    /**
     * Looks up one row by o's clave and returns a new object built from it, or null when no row
     * matches or the query fails. Only the key of the argument is read.
     */
    @Override
    public Fichas_catalogo_almacen find(Fichas_catalogo_almacen o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        ps = conn.prepareStatement(FIND_BY_ID);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
          pp.setString(i++, o.getClave());//Se utiliza para los PreparedStatement
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
        rs = ps.executeQuery();
        if (!rs.next()) return null;
    o = getEntityFromRS(rs);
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

	/**
	 * Runs a joined SELECT whose text comes from jb.toString(), optionally filtered by cb. A null
	 * jb gives an empty list, a query error gives null, and rows that map to null are skipped.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb ==null){
			return new ArrayList<ModelMap>();
		}
	    lastQuery = "";
	    ModelMap mm = null;
	    List<ModelMap> list = new ArrayList<>();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
	        if(cb==null){
	        ps = conn.prepareStatement(jb.toString());
	        }else{
	        	// " WHERE " is inserted only when there are values to bind. Otherwise the criteria
	        	// text is appended directly with no separator.
	        	if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
	        		ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
	        	}else{
	        		ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
	        	}
	        }
	        int i = 1;
	        if(cb!=null){
	        if(cb.getValuesList() !=null){
	        // Values bind from position 1 in list order, so they must line up with the
	        // placeholders in cb.getPreparedCriteria().
	        for(Object value : cb.getValuesList() ){
	            ps.setObject(i++, value);
	        }
	        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
	        }else{
	        lastQuery = jb.toString() + cb.getPreparedCriteria();
	        }
	        }else{
	        lastQuery = jb.toString();
	        }
			rs = ps.executeQuery();
			while (rs.next()) {
				// Column reading starts at index 1 with a fresh iterator for each row. The first
				// join therefore always maps to this DAO's alias, and each later join is consumed
				// by the DAO it names.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
				if(mm!=null){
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
     * Same criteria handling as the joined findBy, but over the plain FIND_BY_BASE select; a null
     * cb returns every row. It returns null rather than an empty list when the query fails.
     */
    @Override
    public List<Fichas_catalogo_almacen> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Fichas_catalogo_almacen o = null;
    List<Fichas_catalogo_almacen> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        if(cb==null){
        ps = conn.prepareStatement(FIND_BY_BASE);
        }else{
        if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
        }else{
        ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
        }
        }
        int i = 1;
        if(cb!=null){
        if(cb.getValuesList() !=null){
        for(Object value : cb.getValuesList() ){
            ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
        }else{
        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
        }else{
        lastQuery = FIND_BY_BASE;
        }
        rs = ps.executeQuery();
        while (rs.next()) {
            o = getEntityFromRS(rs);
            if (o!=null) list.add(o);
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
	public List<Fichas_catalogo_almacen> findAll() {
	return findBy(null);
	}

    /**
     * query is the base count statement and cb optionally adds a filter. It returns the first
     * column of the first row, 0 if the result has no row, and -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
        if(cb == null){
        ps = conn.prepareStatement(query);
        }else{
        if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
        }else{
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
        }
        int i = 1;
        if(cb != null){
        if(cb.getValuesList() !=null){
        for(Object value : cb.getValuesList() ){
        ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        }else{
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

	@Override
	public int getCount(CriteriaBuilder cb) {
	return getCount(cb, GET_COUNT);
	}

    @Override
	public int getCount() {
	return getCount(null);        
	}

	/**
	 * Asks the database server, not the local JVM, for its current timestamp. It returns null if
	 * no row comes back or the query fails, and it leaves lastQuery unchanged.
	 */
	@Override
	public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
        ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        rs = ps.executeQuery();
        if(!rs.next()) return null;
        Date o = rs.getTimestamp(1);
        return o;
        }catch(SQLException ex){
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        return null;
        }finally{
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
	}

    /**
     * Maps the row the cursor is already on, so the caller must have called rs.next() first.
     * Columns are read by plain name and a null ResultSet yields null.
     */
    @Override
    public Fichas_catalogo_almacen getEntityFromRS(ResultSet rs) throws SQLException {
    Fichas_catalogo_almacen o = null;
	if (rs!=null) {
	o = new Fichas_catalogo_almacen();
      o.setClave(rs.getString("clave"));
      o.setNombre(rs.getString("nombre"));
      o.setCosto(rs.getString("costo"));
      o.setIdproducto(rs.getInt("idproducto"));
      o.setObservaciones(rs.getString("observaciones"));
      o.setCategoria_ficha(rs.getInt("categoria_ficha"));
      o.setEstatus_ficha(rs.getInt("estatus_ficha"));
	} else {
	return null;
	}
    return o;
    }

    /**
     * Reads this table's seven columns as alias-qualified labels such as "f.clave", using actual's
     * alias when called from another DAO or otherwise the next join. If more joins remain, it
     * passes the shared iterator to the next join's DAO and adds this model to the map that DAO
     * returns. Models are therefore added from the last join back to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
    throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fichas_catalogo_almacen o = null;
        if (rs!=null && join!=null) {
            String alias = null;
            if(actual!=null){
            alias = actual.getAlias();
            }else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
            }
            o = new Fichas_catalogo_almacen();
            o.setClave(rs.getString(alias + ".clave"));
            // index advances once per column read, so a call starting at 1 passes 8 to the next
            // DAO. Columns here are looked up by label, not by index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setCosto(rs.getString(alias + ".costo"));
            index++;
            o.setIdproducto(rs.getInt(alias + ".idproducto"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setCategoria_ficha(rs.getInt(alias + ".categoria_ficha"));
            index++;
            o.setEstatus_ficha(rs.getInt(alias + ".estatus_ficha"));
            index++;
            if(join.hasNext()){
            Join j = join.next();
            if(j.getDao() ==null){
            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next join's DAO comes from the Guice injector by class and is called with the
            // same iterator, which it continues to consume.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
            }else{
            mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }
	
    /**
     * Builds the readable form of an update that lists only changed fields. Reference fields are
     * compared with Objects.equals, so null to null counts as unchanged, and int fields with !=.
     * For example, nombre "A" to "B" alone gives "UPDATE personal.fichas_catalogo_almacen SET
     * nombre = ? WHERE clave = ?" rendered with "B" and the clave.
     */
    private String getShortUpdate(Fichas_catalogo_almacen before, Fichas_catalogo_almacen after) throws SQLException {
        ArrayList lista = new ArrayList<>();
        String temp = "UPDATE personal.fichas_catalogo_almacen SET ";                              
        if (!Objects.equals(before.getClave(), after.getClave())) {
        temp = temp + "clave = ?, ";
        lista.add(after.getClave());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
        temp = temp + "nombre = ?, ";
        lista.add(after.getNombre());
        }
        if (!Objects.equals(before.getCosto(), after.getCosto())) {
        temp = temp + "costo = ?, ";
        lista.add(after.getCosto());
        }
        if (before.getIdproducto() !=after.getIdproducto()) {
        temp = temp + "idproducto = ?, ";
        lista.add(after.getIdproducto());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
        temp = temp + "observaciones = ?, ";
        lista.add(after.getObservaciones());
        }
        if (before.getCategoria_ficha() !=after.getCategoria_ficha()) {
        temp = temp + "categoria_ficha = ?, ";
        lista.add(after.getCategoria_ficha());
        }
        if (before.getEstatus_ficha() !=after.getEstatus_ficha()) {
        temp = temp + "estatus_ficha = ?, ";
        lista.add(after.getEstatus_ficha());
        }
        // If no field changed, temp still equals the prefix and the result is an empty string.
        // Otherwise the final ", " is removed before the WHERE clause is added.
        if (!temp.equals("UPDATE personal.fichas_catalogo_almacen SET ")) {
        temp = temp.substring(0, temp.length() - 2);
        temp = temp + " WHERE clave = ?";
        // The key value is added last so it fills the trailing WHERE placeholder, matching the
        // order the columns were appended.
        lista.add(after.getClave());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
        return "";
        }
    }

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Changes the insert mode for all later create calls on this instance. The constructor always
	 * starts it at false.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
